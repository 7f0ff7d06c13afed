/*
 * Tests PortsHelper. cachePortMaps picks one ISP entry from the "portmaps" JSON and stores its
 * ports, public IP and "aport" in the bundle, and buildAddress forms "ip:port" from what is
 * stored. The entry matches the SIM operator name, falls back to "networkOperatorSpecified", and
 * then to the first entry. Without portmaps, the address comes from the bundle or from the
 * "cloud_phone" preferences keyed by userPhoneId.
 */
package com.zallevan.client.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PortsHelperTest {
    /**
     * Each entry lists its ports in a different order, which shows the cached list is sorted by
     * port.
     */
    private static final String PORTMAPS = "["
            + "{\"isp\":\"CMCC\",\"publicIp\":\"127.0.0.1\",\"ports\":[{\"port\":7001,\"publicPort\":17001},{\"port\":7000,\"publicPort\":17000}]},"
            + "{\"isp\":\"CUCC\",\"publicIp\":\"127.0.0.2\",\"ports\":[{\"port\":7000,\"publicPort\":27000},{\"port\":7001,\"publicPort\":27001}]}]";

    private static void simOperator(String name) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName(name);
    }

    private static Bundle launchArgs(String specified) {
        Bundle args = new Bundle();
        args.putString("userPhoneId", "42");
        args.putString("portmaps", PORTMAPS);
        if (specified != null) {
            args.putString("networkOperatorSpecified", specified);
        }
        return args;
    }

    @Test
    public void cachedPortMapsGiveTheCaptureUploadAddress() throws Exception {
        // Lowercase "cmcc" still selects the CMCC entry.
        simOperator("cmcc");
        Bundle args = launchArgs(null);

        PortsHelper.cachePortMaps(args);

        JSONArray ports = new JSONArray(args.getString("ports"));
        assertEquals(7000, ports.getJSONObject(0).getInt("port"));
        assertEquals("127.0.0.1", args.getString("address"));
        // aport is 17000, the public port mapped to port 7000. The address uses 17001, the public
        // port for 7001.
        assertEquals(17000, args.getInt("aport"));
        assertEquals("127.0.0.1:17001", PortsHelper.buildAddress(args));
    }

    @Test
    public void operatorFallsBackToTheSpecifiedThenTheFirstEntry() {
        simOperator("CTCC");
        // A CTCC SIM matches no entry, so the specified "cucc" chooses the CUCC entry's 27001.
        Bundle specified = launchArgs("cucc");
        PortsHelper.cachePortMaps(specified);
        assertEquals("127.0.0.2:27001", PortsHelper.buildAddress(specified));

        // When the specified operator also matches nothing, the first entry (CMCC) is used.
        Bundle none = launchArgs("CTCC");
        PortsHelper.cachePortMaps(none);
        assertEquals("127.0.0.1:17001", PortsHelper.buildAddress(none));
    }

    @Test
    public void portRulesAndMissingParts() {
        Bundle args = new Bundle();
        args.putString("userPhoneId", "42");
        args.putString("address", "127.0.0.9");
        args.putInt("aport", 7000);
        // Without portmaps the port is aport + 1, for example 7000 → 7001, or aport + 2 when
        // portAdd2 is true.
        assertEquals("127.0.0.9:7001", PortsHelper.buildAddress(args));
        args.putBoolean("portAdd2", true);
        assertEquals("127.0.0.9:7002", PortsHelper.buildAddress(args));
        // An empty portmaps array yields "", even though address and aport are set.
        args.putString("portmaps", "[]");
        assertEquals("", PortsHelper.buildAddress(args));

        Bundle stored = new Bundle();
        stored.putString("userPhoneId", "43");
        assertEquals("", PortsHelper.buildAddress(stored));
        // The preferences need both "<id>_ip" and "<id>_port". With only the IP stored, the result
        // is still "".
        RuntimeEnvironment.getApplication().getSharedPreferences("cloud_phone", Context.MODE_PRIVATE).edit()
                .putString("43_ip", "127.0.0.8").apply();
        assertEquals("", PortsHelper.buildAddress(stored));
        RuntimeEnvironment.getApplication().getSharedPreferences("cloud_phone", Context.MODE_PRIVATE).edit()
                .putString("43_port", "8000").apply();
        // The stored port also gets + 1: 8000 → 8001.
        assertEquals("127.0.0.8:8001", PortsHelper.buildAddress(stored));

        // Without userPhoneId, nothing can be looked up and the result is "".
        stored.remove("userPhoneId");
        assertEquals("", PortsHelper.buildAddress(stored));
    }
}
