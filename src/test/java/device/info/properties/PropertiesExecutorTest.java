/*
 * Tests that PropertiesExecutor collects device properties on its own pool and calls back with
 * code "200" and a JSON object. That object holds three JSON strings, JavaProperties,
 * LibcProperties and ShellProperties, checked here against Build values and the shell output seen
 * in this environment.
 */
package device.info.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PropertiesExecutorTest {

    @Test
    public void reportsJavaShellAndLibcPropertiesOnItsPool() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // One-element arrays carry the callback's values and thread out of the lambda.
        String[] result = new String[2];
        Thread[] thread = new Thread[1];
        PropertiesExecutor.getInstance().getProperties((code, json) -> {
            result[0] = code;
            result[1] = json;
            thread[0] = Thread.currentThread();
            done.countDown();
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // The callback runs on a pool thread, not on the caller's.
        assertNotSame(Thread.currentThread(), thread[0]);
        assertEquals("200", result[0]);

        JSONObject all = new JSONObject(result[1]);
        JSONObject java = new JSONObject(all.getString("JavaProperties"));
        JSONObject libc = new JSONObject(all.getString("LibcProperties"));
        assertEquals(Build.MODEL, java.getString("ro.product.model"));
        assertEquals(Build.BOARD, java.getString("ro.product.board"));
        // The libc set holds exactly six keys.
        assertEquals(6, libc.length());
        assertEquals(Build.MODEL, libc.getString("ro.product.model"));

        JSONObject shell = new JSONObject(all.getString("ShellProperties"));
        assertEquals(4, shell.length());
        // Shell values are typed: 35 is parsed as an int, 4294967296 as a long, and a number too
        // large for a long stays a string.
        assertEquals(35, shell.get("ro.build.version.sdk"));
        assertEquals("Pixel 8", shell.get("ro.product.model"));
        assertEquals(4294967296L, shell.get("persist.sys.big"));
        assertEquals("99999999999999999999", shell.get("persist.sys.huge"));
        // Lines that are not in property form are skipped, leaving exactly four entries.
        assertFalse(shell.has("not a property line"));
    }
}
