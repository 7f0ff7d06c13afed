/*
 * Runs PropertiesCollector's property gathering off the caller's thread, on one shared pool of
 * three workers reached through the lazily created singleton.
 */
package device.info.properties;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PropertiesExecutor {
    public static PropertiesExecutor instance;
    public final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static synchronized PropertiesExecutor getInstance() {
        if (instance == null) {
            instance = new PropertiesExecutor();
        }
        return instance;
    }

    /**
     * Returns at once; the callback is invoked later on a pool thread, not on the caller's thread.
     */
    public void getProperties(PropertiesCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PropertiesCollector.getProperties(callback);
            }
        });
    }
}
