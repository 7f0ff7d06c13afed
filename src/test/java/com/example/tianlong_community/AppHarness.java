/*
 * Drives the app under Robolectric the way a user and the Dart side would. launch clears singleton
 * state, starts the launcher activity from the manifest, runs 2 s of main-looper time and builds
 * MainActivity from the intent the splash started. Channel calls are sent through MainActivity's
 * engine messenger on CHANNEL, and the main looper then runs so that synchronous handlers reply.
 * awaitReply keeps the looper moving while replies arrive later. The dialog helpers press buttons
 * on, and read text from, whatever dialog Robolectric recorded last, and fromJson turns parsed
 * JSON into the maps and lists a channel call carries.
 */
package com.example.tianlong_community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelritec.utils.PelriTecPermissions;
import com.pelritec.utils2.DeviceIdHelper;
import com.sq.sdk.cloudgame.CloudSdk;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Starts the app as a user does and plays the Dart side through the Flutter stand-in's messenger. */
public final class AppHarness {
    /**
     * Every call is sent on this name, so it has to match the channel MainActivity listens on.
     */
    public static final String CHANNEL = "com.xys/android";

    /** The launcher activity from the manifest, then MainActivity once the splash hands over. */
    public static ActivityController<MainActivity> launch() throws Exception {
        // Runs before any activity is built, so the new launch sees no config, requests or device
        // id left by an earlier test in the same JVM.
        reset();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        // The 2000 ms of looper time has to cover the splash's delay before it starts
        // MainActivity; otherwise next would be null.
        idle(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** Clears what singletons kept from an earlier run in this process. */
    private static void reset() throws Exception {
        PelriTecPermissions.getInstance().preferences = null;
        // Cleared the same way ChannelTest.freshDeviceId clears it, so the next getDevicesId
        // computes a new id.
        DeviceIdHelper.cachedDeviceId = "";
        CloudSdk sdk = CloudSdk.getInstance();
        sdk.sdkConfig = null;
        sdk.startConfig = null;
        sdk.deviceList = null;
        sdk.screenshotRequest = null;
        sdk.uploadRequests.clear();
    }

    /**
     * Arguments alternate key and value: map("a", 1, "b", 2) gives {a=1, b=2}. A repeated key
     * keeps the later value. An odd count throws ArrayIndexOutOfBoundsException on the last key,
     * and a non-String key throws ClassCastException.
     */
    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** openCloudPhone's arguments as Dart sends them. */
    public static Map<String, Object> phoneArgs() {
        // userPhoneId 42 and regionId 5 are ints here, as Dart sends them. The tests expect them
        // to reach StartConfig as "42" and as a Long.
        return map("token", "tok", "secretKey", "sec", "userId", "u1", "userPhoneId", 42,
                "userFacilitiesId", "f1", "devicesList", Arrays.asList("phone A"), "devicesCount", 1,
                "position", 0, "protocol", "tcp", "bindStatus", 2, "deviceId", "d1",
                "instanceId", "i1", "regionId", 5, "domainName", "cloud.test");
    }

    public static BinaryMessenger messenger(Activity main) {
        return ((MainActivity) main).getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    /** Dart sends method with args on the channel. */
    public static BinaryMessenger.Reply call(Activity main, String method, Object args) {
        BinaryMessenger.Reply reply = messenger(main).send(CHANNEL, new MethodCall(method, args));
        // Idling for zero runs only work that is already due, so a synchronous handler has replied
        // by the time this returns. Posted delays stay queued.
        idle(Duration.ZERO);
        return reply;
    }

    /** Runs the main looper while the app works off it, until it replies or limit has passed. */
    public static Object awaitReply(BinaryMessenger.Reply reply, Duration limit) throws InterruptedException {
        // Each round sleeps 100 ms of real time so background threads can progress, then advances
        // the looper 100 ms. A 5 s limit allows at most 50 rounds. If the reply never arrives,
        // whatever value it holds is returned.
        for (long waited = 0; waited < limit.toMillis() && !reply.replied; waited += 100) {
            Thread.sleep(100);
            idle(Duration.ofMillis(100));
        }
        return reply.value;
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the latest dialog. */
    public static void click(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be either a platform or an AppCompat AlertDialog; anything else
        // throws ClassCastException in the else branch.
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle(Duration.ZERO);
    }

    /** Every visible text of a dialog, joined with " | ". */
    public static String text(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is invisible or gone is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are collected depth-first in child order, and empty ones are left out so they add
        // no blank " | " entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** JSON as Dart's standard codec hands it over: maps, lists, ints, strings. */
    public static Object fromJson(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(fromJson(((JSONArray) json).get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes null. Numbers and strings pass through exactly as the tokener
        // parsed them.
        return json == JSONObject.NULL ? null : json;
    }
}
