/*
 * Small working replacement for the streaming SDK's port config (not served here). sortPorts
 * orders port entries by their device-side "port", lowest first: the main port comes first and
 * the capture-upload port (main + 1) second. Entries without a port go last; a null array gives
 * an empty one.
 */
package com.nbc.acsdk.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AcsConfig {
    public static JSONArray sortPorts(JSONArray ports) {
        List<JSONObject> entries = new ArrayList<>();
        for (int i = 0; ports != null && i < ports.length(); i++) {
            JSONObject entry = ports.optJSONObject(i);
            if (entry != null) {
                entries.add(entry);
            }
        }
        entries.sort((a, b) -> Long.compare(a.optLong("port", Long.MAX_VALUE), b.optLong("port", Long.MAX_VALUE)));
        return new JSONArray(entries);
    }
}
