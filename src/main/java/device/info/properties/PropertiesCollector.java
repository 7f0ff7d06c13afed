/*
 * Gathers device identity properties from three sources and reports them to a callback as one JSON
 * string. The same six ro.product keys are read from android.os.Build and through NativeBridge,
 * while the getprop shell command supplies every property it lists. Each source becomes its own
 * JSON text, stored as a string value under JavaProperties, ShellProperties or LibcProperties, so
 * a reader must parse the outer object and then each inner string. It blocks on a child process
 * and on native calls, and PropertiesExecutor calls it on a pool thread.
 */
package device.info.properties;

import android.os.Build;
import android.text.TextUtils;

import com.cloud.sudun.NativeBridge;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertiesCollector {

    /**
     * The callback is the cloud SDK's PropertiesResultCallback, reported to at the end.
     */
    public static void getProperties(PropertiesCallback callback) {
        JsonObject resultJsonObject = new JsonObject();

        // Properties as reported by android.os.Build
        Gson javaGson = new Gson();
        JsonObject javaJsonObject = new JsonObject();
        javaJsonObject.addProperty("ro.product.manufacturer", Build.MANUFACTURER);
        javaJsonObject.addProperty("ro.product.model", Build.MODEL);
        javaJsonObject.addProperty("ro.product.brand", Build.BRAND);
        javaJsonObject.addProperty("ro.product.device", Build.DEVICE);
        javaJsonObject.addProperty("ro.product.name", Build.PRODUCT);
        javaJsonObject.addProperty("ro.product.board", Build.BOARD);
        String javaPropertiesStr = javaGson.toJson(javaJsonObject);
        if (!TextUtils.isEmpty(javaPropertiesStr)) {
            resultJsonObject.addProperty("JavaProperties", javaPropertiesStr);
        }

        // Properties as printed by the getprop shell command, one "[key]: [value]" per line
        String shellJson = "";
        StringBuilder sb = new StringBuilder();
        Process process = null;
        try {
            // A failure to start getprop or to read its output lands in the IOException catch
            // below, which leaves ShellProperties out of the result while the other two sources
            // are still reported.
            process = Runtime.getRuntime().exec("getprop");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
            JSONObject shellJSONObject = new JSONObject();
            // Lazy groups take the first bracketed key and value on a line, so "[a.b]: [30]" gives
            // key "a.b" and value "30"; lines without that shape add nothing.
            Pattern pattern = Pattern.compile("\\[(.*?)\\]: \\[(.*?)\\]");
            String jsonStr = sb.toString();
            String[] pairs = jsonStr.split("\n");
            for (String pair : pairs) {
                Matcher matcher = pattern.matcher(pair.trim());
                if (matcher.find()) {
                    String key = matcher.group(1);
                    String value = matcher.group(2);
                    try {
                        // A digit-only value is stored as an int, any other value as the string
                        // itself. One too large for int, such as "4294967296", makes parseInt
                        // throw and is retried as a long, and one beyond long range falls through
                        // to being stored as the string itself.
                        if (value.matches("\\d+")) {
                            shellJSONObject.put(key, Integer.parseInt(value));
                        } else {
                            shellJSONObject.put(key, value);
                        }
                    } catch (NumberFormatException | JSONException e) {
                        try {
                            shellJSONObject.put(key, Long.parseLong(value));
                        } catch (NumberFormatException | JSONException e2) {
                            try {
                                shellJSONObject.put(key, value);
                            } catch (JSONException e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                }
            }
            shellJson = shellJSONObject.toString();
        } catch (IOException e) {
            e.printStackTrace();
            shellJson = "";
        } finally {
            // Ends getprop and closes its streams, on success and on a failed read alike.
            if (process != null) {
                process.destroy();
            }
        }
        if (!TextUtils.isEmpty(shellJson)) {
            resultJsonObject.addProperty("ShellProperties", shellJson);
        }

        // Properties read through the native bridge
        Gson sysGson = new Gson();
        String libcManufacturer;
        String libcModel;
        String libcBrand;
        String libcDevice;
        String libcProduct;
        String libcBoard;
        JsonObject sysJsonObject = new JsonObject();
        // API 28 (Android P) and later read through getprop2, and older levels through getprop;
        // both fill the same six keys as the Build block, so the LibcProperties and JavaProperties
        // objects share key names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            libcManufacturer = NativeBridge.getprop2("ro.product.manufacturer");
            libcModel = NativeBridge.getprop2("ro.product.model");
            libcBrand = NativeBridge.getprop2("ro.product.brand");
            libcDevice = NativeBridge.getprop2("ro.product.device");
            libcProduct = NativeBridge.getprop2("ro.product.name");
            libcBoard = NativeBridge.getprop2("ro.product.board");
        } else {
            libcManufacturer = NativeBridge.getprop("ro.product.manufacturer");
            libcModel = NativeBridge.getprop("ro.product.model");
            libcBrand = NativeBridge.getprop("ro.product.brand");
            libcDevice = NativeBridge.getprop("ro.product.device");
            libcProduct = NativeBridge.getprop("ro.product.name");
            libcBoard = NativeBridge.getprop("ro.product.board");
        }
        sysJsonObject.addProperty("ro.product.manufacturer", libcManufacturer);
        sysJsonObject.addProperty("ro.product.model", libcModel);
        sysJsonObject.addProperty("ro.product.brand", libcBrand);
        sysJsonObject.addProperty("ro.product.device", libcDevice);
        sysJsonObject.addProperty("ro.product.name", libcProduct);
        sysJsonObject.addProperty("ro.product.board", libcBoard);
        String sysPropertiesStr = sysGson.toJson(sysJsonObject);
        if (!TextUtils.isEmpty(sysPropertiesStr)) {
            resultJsonObject.addProperty("LibcProperties", sysPropertiesStr);
        }

        String resultJson = resultJsonObject.toString();
        // Code "200" carries the combined JSON; "-1" with an empty string is sent only when that
        // JSON text is empty.
        if (TextUtils.isEmpty(resultJson)) {
            callback.onResult("-1", "");
        } else {
            callback.onResult("200", resultJson);
        }
    }
}
