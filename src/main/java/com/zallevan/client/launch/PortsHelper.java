/*
 * Works out the host and port a client connects to from launch arguments kept in a Bundle.
 * cachePortMaps reads the "portmaps" JSON and picks the entry whose isp matches the SIM operator,
 * else the specified operator, else the first entry. It stores that entry's sorted ports under
 * "ports", and through updateExternalPort stores its public IP under "address" and the first
 * port's publicPort under "aport". buildAddress then reads those keys, falling back to values
 * stored per userPhoneId, and returns "ip:port", or an empty string when something is missing.
 */
package com.zallevan.client.launch;

import android.os.Bundle;
import android.text.TextUtils;

import com.zallevan.client.utils.SimOperatorTool;
import com.zallevan.client.utils.SpUtils;
import com.zallevan.client.utils.Utils;
import com.nbc.acsdk.core.AcsConfig;
import com.nbc.utils.ContextHolder;
import com.nbc.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PortsHelper {

    public static String buildAddress(Bundle args) {
        String ip;
        int port = 0;
        String id = args.getString("userPhoneId");
        String address = args.getString("address");
        int aport = args.getInt("aport");
        // userPhoneId is required even when address and aport are given, because the stored
        // fallbacks are looked up by it.
        if (TextUtils.isEmpty(id)) {
            Log.info("PortsHelper", "userPhoneId is null");
            return "";
        }
        if (!TextUtils.isEmpty(address)) {
            ip = address;
        } else {
            ip = SpUtils.getIP(id);
        }
        // A positive aport wins; otherwise the stored port string is parsed, and a non-numeric
        // stored value throws NumberFormatException out of this method.
        if (aport > 0) {
            port = aport;
        } else {
            port = aport;
            String portStr = SpUtils.getPort(id);
            if (!TextUtils.isEmpty(portStr)) {
                port = Integer.parseInt(portStr);
            }
        }
        Log.info("PortsHelper", "getWsLftsAddress " + ip + " port " + port);
        // The base ip and port must be valid even on the portmaps path, although the port returned
        // there comes from "ports" instead.
        if (TextUtils.isEmpty(ip) || port <= 0) {
            Log.info("PortsHelper", "address or port is null");
            return "";
        }
        // Three port rules: with portmaps, the publicPort of the second sorted entry; with
        // portAdd2, the base port plus 2; otherwise the base port plus 1. For example, host h with
        // aport 7000 and neither flag gives "h:7001".
        boolean portsConfig = hasMultiplePortsConfig(args);
        if (portsConfig) {
            Log.info("PortsHelper", " using new modules port ");
            int captureUploadPort = getSortedCaptureUploadPort(args);
            Log.info("PortsHelper", " getWsCaptureUploadPort " + captureUploadPort);
            // A missing or unreadable second entry gives 0, which becomes an empty address rather
            // than a port of 0.
            if (captureUploadPort == 0) {
                return "";
            }
            return ip + ":" + captureUploadPort;
        } else if (args.getBoolean("portAdd2", false)) {
            Log.info("PortsHelper", " using old modules port ");
            return ip + ":" + (port + 2);
        } else {
            return ip + ":" + (port + 1);
        }
    }

    public static void updateExternalPort(String publicIp, JSONArray portMaps, Bundle acsArgs) {
        if (acsArgs == null) {
            return;
        }
        // A null portMaps ends in the catch at the log call, before any key is written.
        try {
            Log.info("PortsHelper", "updateExternalPortByPortMaps ispPublicIp " + publicIp + ", ports = " + portMaps.toString() + ", " + acsArgs);
            if (!TextUtils.isEmpty(publicIp)) {
                acsArgs.putString("address", publicIp);
            }
            // Only the first map entry is used; optInt gives 0 when publicPort is absent, which
            // buildAddress treats as unset and replaces with the stored port.
            if (portMaps.length() > 0) {
                JSONObject port = portMaps.getJSONObject(0);
                if (port != null) {
                    acsArgs.putInt("aport", port.optInt("publicPort"));
                    Log.info("PortsHelper", "updateExternalPortByPortMaps to update port success ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getSortedCaptureUploadPort(Bundle runtimeBundle) {
        if (Utils.isValueEmpty(runtimeBundle, "ports")) {
            Log.info("PortsHelper", "not acsdemo sort ports return ");
            return 0;
        }
        try {
            JSONArray sortedPortMaps = getSortedPortMaps(runtimeBundle);
            if (sortedPortMaps == null) {
                return 0;
            }
            Log.info("PortsHelper", "getSortPortmaps " + sortedPortMaps.toString());
            // Index 1 is read from the list in the order cachePortMaps stored it after
            // AcsConfig.sortPorts. Fewer than two entries, a non-object entry or a parse failure
            // all give 0.
            if (sortedPortMaps.length() > 1) {
                JSONObject obj = sortedPortMaps.optJSONObject(1);
                if (obj != null) {
                    return obj.optInt("publicPort", 0);
                }
                return 0;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void cachePortMaps(Bundle acsArgs) {
        try {
            if (acsArgs != null) {
                if (!TextUtils.isEmpty(acsArgs.getString("portmaps"))) {
                    JSONArray portmaps = new JSONArray(acsArgs.getString("portmaps"));
                    Log.info("PortsHelper", "cache portmaps == " + portmaps);
                    String networkOperatorName = SimOperatorTool.getSimOperatorName(ContextHolder.getContext(), acsArgs.getString("networkOperatorSpecified"));
                    boolean found = false;
                    int size = portmaps.length();
                    int i = 0;
                    while (true) {
                        if (i >= size) {
                            break;
                        }
                        JSONObject item = portmaps.optJSONObject(i);
                        // The isp match ignores case and the first matching entry wins; its ports
                        // are sorted before being stored and used for the public address.
                        if (networkOperatorName.equalsIgnoreCase(item.optString("isp"))) {
                            JSONArray ports = AcsConfig.sortPorts(item.optJSONArray("ports"));
                            String publicIp = item.optString("publicIp");
                            acsArgs.putString("ports", ports.toString());
                            updateExternalPort(publicIp, ports, acsArgs);
                            found = true;
                            break;
                        }
                        i++;
                    }
                    // The second pass runs only when an operator was specified and the SIM
                    // operator matched no entry.
                    String operatorSpecified = acsArgs.getString("networkOperatorSpecified", "");
                    if (!TextUtils.isEmpty(operatorSpecified) && !found) {
                        Log.info("PortsHelper", " cache not found simOperationName using specified portmaps ports");
                        int j = 0;
                        while (true) {
                            if (j >= size) {
                                break;
                            }
                            JSONObject item = portmaps.optJSONObject(j);
                            if (operatorSpecified.equalsIgnoreCase(item.optString("isp"))) {
                                JSONArray ports = AcsConfig.sortPorts(item.optJSONArray("ports"));
                                String publicIp = item.optString("publicIp");
                                acsArgs.putString("ports", ports.toString());
                                updateExternalPort(publicIp, ports, acsArgs);
                                found = true;
                                break;
                            }
                            j++;
                        }
                    }
                    // Last resort: the first entry, so a non-empty portmaps array always ends with
                    // "ports" set unless an exception is caught.
                    if (!found && portmaps.length() > 0) {
                        Log.info("PortsHelper", " cache not found simOperationName using default portmaps ports");
                        JSONObject obj = portmaps.optJSONObject(0);
                        JSONArray ports = AcsConfig.sortPorts(obj.optJSONArray("ports"));
                        String publicIp = obj.optString("publicIp");
                        acsArgs.putString("ports", ports.toString());
                        updateExternalPort(publicIp, ports, acsArgs);
                    }
                    Log.info("PortsHelper", "cache simOperatorName " + networkOperatorName + ", portmaps ports " + acsArgs.getString("ports"));
                    return;
                }
            }
            // Reached when acsArgs is null or has no portmaps string; nothing is written in that
            // case.
            Log.info("PortsHelper", " has not portmaps config ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JSONArray getSortedPortMaps(Bundle runtimeBundle) {
        if (Utils.isValueEmpty(runtimeBundle, "ports")) {
            Log.info("PortsHelper", "note acsdemo sort ports return ");
            return null;
        }
        try {
            // Parses the stored ports string as it is, with no sorting here; invalid JSON gives
            // null.
            return new JSONArray(runtimeBundle.getString("ports"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean hasMultiplePortsConfig(Bundle args) {
        boolean ret;
        if (args != null) {
            // True for any non-empty portmaps string, whether or not it parses as JSON.
            ret = !TextUtils.isEmpty(args.getString("portmaps", ""));
        } else {
            ret = false;
        }
        Log.info("PortsHelper", "checkIsMultiplePortsConfig " + ret);
        return ret;
    }
}
