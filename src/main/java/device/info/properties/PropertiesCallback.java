package device.info.properties;

import com.sq.sdk.cloudgame.shield.PropertiesResultCallback;

/**
 * The cloud SDK's properties callback, as PropertiesExecutor takes it.
 */
public interface PropertiesCallback extends PropertiesResultCallback {
}
