/*
 * Robolectric tests of app start-up. They check that the splash screen hands over to the main
 * activity, that leaving the splash early stops that jump, that application start-up sets up the
 * cloud and chat SDKs, and that the main activity prompts for notifications and lets its callbacks
 * go when destroyed. AppHarness.launch returns the main activity's controller, and call sends it a
 * channel method and returns the reply, whose value and notImplemented fields the tests read.
 */
package com.example.tianlong_community;

import static com.example.tianlong_community.AppHarness.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.nbc.utils.ContextHolder;
import com.pelritec.cloud2.PelriTecCloudManager;
import com.sobot.chat.ZCSobotApi;
import com.sq.sdk.cloudgame.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashHandsOverToMainActivityWhoseChannelAnswers() throws Exception {
        // launch only returns once the splash has passed control to MainActivity, so every channel
        // call below goes to the activity the app really ends up on.
        Activity main = AppHarness.launch().get();

        // The reply value is true and the list reaches the cloud SDK's deviceList unchanged, in
        // its order, so the handler forwarded the "userPhoneIdList" argument as it was given.
        assertEquals(true, call(main, "setUserPhoneIdList", Collections.singletonMap("userPhoneIdList", Arrays.asList("7", "8"))).value);
        assertEquals(Arrays.asList("7", "8"), CloudSdk.getInstance().deviceList);
    }

    @Test
    public void leavingTheSplashEarlyCancelsTheJump() {
        // setup() runs create, start and resume, so the splash's delayed jump is already scheduled
        // before the clock is advanced.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // One second is taken to fall inside the splash's wait. Stopping after it leaves the jump
        // still pending.
        AppHarness.idle(Duration.ofMillis(1000));
        splash.pause().stop();
        // Another two seconds pass, well beyond the wait, so a jump that was not cancelled would
        // already have started an activity.
        AppHarness.idle(Duration.ofMillis(2000));

        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void appStartUpInitialisesTheCloudAndChatSdks() {
        // The shared context is the Robolectric application itself, which shows the SDKs were set
        // up during application creation and before any activity ran.
        assertSame(RuntimeEnvironment.getApplication(), ContextHolder.getContext());
        assertTrue(ZCSobotApi.notificationFlag);
        assertEquals(R.drawable.sobot_logo_small_icon, ZCSobotApi.smallIcon);
        assertEquals(R.drawable.sobot_logo_icon, ZCSobotApi.largeIcon);
        assertEquals("YOUR_SOBOT_APP_KEY", ZCSobotApi.appKey);
    }

    @Test
    public void mainActivityAsksForNotificationsAndLetsGoOnDestroy() throws Exception {
        ActivityController<MainActivity> controller = AppHarness.launch();
        // The latest dialog's text begins with the notification-permission prompt, so the prompt
        // appears as soon as the main activity starts.
        assertTrue(AppHarness.text(ShadowDialog.getLatestDialog()).startsWith("获取通知权限"));

        controller.pause().stop().destroy();

        // After destroy, the channel answers notImplemented, so the method handler has been
        // detached.
        assertTrue(call(controller.get(), "getOnlyFlag", null).notImplemented);
        assertTrue(CloudSdk.getInstance().finished);
        // The test expects handleScreenshot to throw once the cloud state callback is no longer
        // registered. Reaching fail means the activity was still registered with the manager.
        try {
            PelriTecCloudManager.getInstance().handleScreenshot(controller.get(), new Bundle());
            fail("the cloud state callback is still registered");
        } catch (RuntimeException expected) {
        }
    }
}
