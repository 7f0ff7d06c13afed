package com.example.tianlong_community;

import android.app.Activity;
import android.app.Dialog;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start: runs the app under Robolectric from its launcher and, in Dart's place, sends the
 * channel call given as -Dcall=METHOD -Dargs=JSON, then prints the reply, every event the app
 * sends to Dart and every dialog that shows. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity main = AppHarness.launch().get();
        String method = System.getProperty("call", "getOnlyFlag");
        Object args = AppHarness.fromJson(new JSONTokener(System.getProperty("args", "{}")).nextValue());
        System.out.println(">> " + method + " " + args);
        BinaryMessenger.Reply reply = AppHarness.call(main, method, args);
        AppHarness.awaitReply(reply, Duration.ofSeconds(5));
        AppHarness.idle(Duration.ofSeconds(10));
        System.out.println("<< reply: " + reply);
        for (MethodCall event : AppHarness.messenger(main).sentToDart) {
            System.out.println("<< to Dart: " + event);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("<< dialog: " + AppHarness.text(dialog));
            }
        }
    }
}
