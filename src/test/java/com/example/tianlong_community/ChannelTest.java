/*
 * Robolectric tests that launch the app through AppHarness and call MainActivity's channel methods
 * as Dart would. They then check what reached the cloud SDK singleton, the chat API, the
 * notification manager, dialogs, toasts and started activities. Many flows pass through a
 * permission dialog, so a test sends the call, answers with click and only then reads the outcome;
 * openCloudPhone bundles this for the storage grant. Events for Dart are read from the messenger's
 * sentToDart list, newest last. Each launch resets the singletons, and tests set DeviceIdHelper's
 * cache and the initializer's oaid directly where a case needs them.
 */
package com.example.tianlong_community;

import static com.example.tianlong_community.AppHarness.call;
import static com.example.tianlong_community.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import com.pelritec.cloud.view.activity.PelriTecAppActivity;
import com.pelritec.utils.PelriTecUtilsProxy;
import com.pelritec.utils2.DeviceIdHelper;
import com.pelritec.utils2.PelriTecAppInitializer;
import com.sobot.chat.ZCSobotApi;
import com.sq.sdk.cloudgame.CloudSdk;
import com.sq.sdk.cloudgame.ICloudSdkListener;
import com.sq.sdk.cloudgame.SPlatform;
import com.sq.sdk.cloudgame.SdkConfig;
import com.sq.sdk.cloudgame.StartConfig;
import com.zallevan.client.widget.CloudAppBlurLoadingView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * Throws IndexOutOfBoundsException when nothing has been sent to Dart, so it is only called
     * after an action expected to send an event.
     */
    private static MethodCall lastEvent(Activity main) {
        List<MethodCall> events = AppHarness.messenger(main).sentToDart;
        return events.get(events.size() - 1);
    }

    /** Opens the cloud phone: accepts the storage rationale with the system granting it. */
    private static StartConfig openCloudPhone(Activity main) {
        // The reply true comes back before the permission step. startConfig stays null until the
        // dialog is answered.
        assertEquals(true, call(main, "openCloudPhone", AppHarness.phoneArgs()).value);
        assertNull(CloudSdk.getInstance().startConfig);
        // The grant is set before the click, so the permission request that the positive button
        // leads to is answered with a grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(DialogInterface.BUTTON_POSITIVE);
        return CloudSdk.getInstance().startConfig;
    }

    @Test
    public void initCloudVersionPicksCpcWithBusinessInfoOnlyForVersion2() throws Exception {
        Activity main = AppHarness.launch().get();

        assertEquals(true, call(main, "initCloudVersion", AppHarness.map("cdpVersion", "2.0", "appLicenseId", "lic",
                "serverToken", "st", "domainName", "dn", "bakTopDomainName", "bak")).value);
        SdkConfig config = CloudSdk.getInstance().sdkConfig;
        assertEquals(SPlatform.PlatformType.CPC, config.getPlatform());
        assertEquals(SdkConfig.CloudEnv.SQC, config.getAppEnv());
        assertEquals("lic", config.businessInfo.appLicenseId);
        assertEquals("st", config.businessInfo.serverToken);
        assertEquals("dn", config.businessInfo.domainName);
        assertEquals("bak", config.businessInfo.bakTopDomainName);

        // A second call replaces the whole config: "1.0" gives SQC, and no businessInfo from the
        // first call carries over.
        call(main, "initCloudVersion", AppHarness.map("cdpVersion", "1.0", "appLicenseId", "lic"));
        assertEquals(SPlatform.PlatformType.SQC, CloudSdk.getInstance().sdkConfig.getPlatform());
        assertNull(CloudSdk.getInstance().sdkConfig.businessInfo);
    }

    @Test
    public void openSobotOpensTheChatForTheUser() throws Exception {
        Activity main = AppHarness.launch().get();
        Map<String, Object> args = AppHarness.map("user_id", "u9", "nickname", "n");

        // user_id becomes the partner id, and the whole argument map is passed on as params. The
        // same user is used for the connection check and the unread check.
        assertEquals(true, call(main, "openSobot", args).value);
        assertEquals("u9", ZCSobotApi.openedChat.partnerid);
        assertEquals(args, ZCSobotApi.openedChat.params);
        assertEquals("YOUR_SOBOT_APP_KEY", ZCSobotApi.openedChat.app_key);
        assertEquals("u9", ZCSobotApi.connectedCheckUser);
        assertEquals("u9", ZCSobotApi.unreadCheckUser);
    }

    @Test
    public void openCloudPhoneStartsTheCloudSdkAfterTheStorageGrant() throws Exception {
        Activity main = AppHarness.launch().get();
        StartConfig config = openCloudPhone(main);

        assertEquals("tok", config.token);
        assertEquals("sec", config.secretKey);
        // The int 42 arrives as the string "42" and regionId as a Long. orientation 1, idleTime
        // 180 and queue false are not in phoneArgs, so the app sets them itself.
        assertEquals("42", config.userPhoneId);
        assertEquals(Arrays.asList("phone A"), config.deviceNameList);
        assertEquals(1, config.orientation);
        assertEquals(180, config.idleTime);
        assertEquals(2, config.bindStatus);
        assertEquals(Long.valueOf(5), config.regionId);
        assertFalse(config.queue);
        assertEquals(com.pelritec.cloud.R.layout.cx_customize_float_layout, config.floatUIConfig.floatMenuLayoutResId);
        assertEquals(com.pelritec.cloud.R.layout.cx_customize_float_profile_list_style, config.floatUIConfig.qualityListLayoutResId);
        assertNotNull(config.listener);
        // No screenshot for phone 42 was saved, so no loading view is set.
        assertNull(config.loadingUIConfig.startLoadingView);
    }

    @Test
    public void openCloudPhoneShowsTheLastScreenshotWhileLoading() throws Exception {
        Activity main = AppHarness.launch().get();
        // Storage is marked mounted so getExternalFilesDir returns a directory. The file is named
        // after userPhoneId, giving 42.png.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File shot = new File(main.getExternalFilesDir("/Documents/screenshots"), "42.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertTrue(openCloudPhone(main).loadingUIConfig.startLoadingView instanceof CloudAppBlurLoadingView);
    }

    @Test
    public void openCloudPhoneRefusedForeverSendsTheUserToSettings() throws Exception {
        Activity main = AppHarness.launch().get();
        // No permission is granted before the positive click, so the request is refused. The test
        // expects a toast and the app-details settings screen, and no SDK start.
        call(main, "openCloudPhone", AppHarness.phoneArgs());
        click(DialogInterface.BUTTON_POSITIVE);

        assertNull(CloudSdk.getInstance().startConfig);
        assertEquals("已永久拒绝权限，请手动授予存储权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void openCloudPhoneFailsWithoutDevicesCount() throws Exception {
        Activity main = AppHarness.launch().get();
        Map<String, Object> args = AppHarness.phoneArgs();
        // Without devicesCount the call replies with an error before any dialog appears, so the
        // shown-dialog count is unchanged and startConfig stays null.
        args.remove("devicesCount");
        int dialogs = ShadowDialog.getShownDialogs().size();

        assertNotNull(call(main, "openCloudPhone", args).error);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(CloudSdk.getInstance().startConfig);
    }

    @Test
    public void cloudEventsReachDart() throws Exception {
        Activity main = AppHarness.launch().get();
        ICloudSdkListener listener = openCloudPhone(main).listener;

        // onMessage returns true for a handled message. A launch success sends userPhoneId as "42"
        // together with userFacilitiesId "f1" from the arguments.
        assertTrue(listener.onMessage(200, "{\"action\":\"onLaunchSuccess\"}"));
        assertEquals("onPhoneLaunchSuccess", lastEvent(main).method);
        assertEquals(AppHarness.map("userPhoneId", "42", "userFacilitiesId", "f1"), lastEvent(main).arguments);

        // The screenshot event passes data.path through as path, keyed by userPhoneId "42".
        assertTrue(listener.onMessage(200, "{\"action\":\"onScreenshotUpdate\",\"data\":{\"path\":\"/p.png\",\"deviceId\":\"42\"}}"));
        assertEquals("onPhoneScreenshot", lastEvent(main).method);
        assertEquals(AppHarness.map("userPhoneId", "42", "path", "/p.png"), lastEvent(main).arguments);

        // The upload action starts PelriTecAppActivity from main instead of sending anything to
        // Dart.
        assertTrue(listener.onMessage(200, "{\"action\":\"onUploadLocalApps\"}"));
        assertEquals(PelriTecAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A cloud session from a MainActivity that the user answered and left, and that is now gone. */
    private static WeakReference<Activity> sessionFromALeftActivity() throws Exception {
        ActivityController<MainActivity> left = AppHarness.launch();
        click(DialogInterface.BUTTON_POSITIVE);
        openCloudPhone(left.get());
        // The activity goes through pause, stop and destroy, so only references held elsewhere in
        // the app can keep it reachable.
        left.pause().stop().destroy();
        // Robolectric keeps the latest dialogs, and so their activity, in statics; a device does not.
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
        // A weak reference lets the caller tell whether the left activity has been collected.
        return new WeakReference<>(left.get());
    }

    @Test
    public void uploadLocalAppsStartsFromTheLatestSessionsActivity() throws Exception {
        WeakReference<Activity> left = sessionFromALeftActivity();
        // Up to 50 rounds of gc plus a 20 ms sleep, about 1 s in all. The assertNull then shows
        // that nothing still holds the old activity strongly.
        for (int i = 0; i < 50 && left.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(left.get());
        Activity main = AppHarness.launch().get();
        // No dialog is answered here. The test expects this call alone to set startConfig, with
        // the storage grant from the earlier session still in place.
        call(main, "openCloudPhone", AppHarness.phoneArgs());
        assertTrue(CloudSdk.getInstance().startConfig.listener.onMessage(200, "{\"action\":\"onUploadLocalApps\"}"));
        // The upload screen must start from the new MainActivity, the one whose session is latest.
        assertEquals(PelriTecAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyTheTwoExpiryFailuresReportOverdue() throws Exception {
        Activity main = AppHarness.launch().get();
        ICloudSdkListener listener = openCloudPhone(main).listener;
        List<MethodCall> events = AppHarness.messenger(main).sentToDart;

        // Starting from no events, status 5021012 alone, and status 5021102 with "14003" in its
        // message, each send one event. The second event is onPhoneOverdue.
        assertTrue(listener.onMessage(200, "{\"action\":\"onFailureConnect\",\"status\":5021012}"));
        assertTrue(listener.onMessage(200, "{\"action\":\"onFailureConnect\",\"status\":5021102,\"message\":\"code 14003\"}"));
        assertEquals(2, events.size());
        assertEquals("onPhoneOverdue", events.get(1).method);

        // A different message code, another status, response code 500, an unknown action, non-JSON
        // text and empty text all return false and send nothing, so the count stays at 2.
        assertFalse(listener.onMessage(200, "{\"action\":\"onFailureConnect\",\"status\":5021102,\"message\":\"code 14004\"}"));
        assertFalse(listener.onMessage(200, "{\"action\":\"onFailureConnect\",\"status\":5021013}"));
        assertFalse(listener.onMessage(500, "{\"action\":\"onFailureConnect\",\"status\":5021012}"));
        assertFalse(listener.onMessage(200, "{\"action\":\"onSomethingElse\"}"));
        assertFalse(listener.onMessage(200, "not json"));
        assertFalse(listener.onMessage(200, ""));
        assertEquals(2, events.size());
    }

    @Test
    public void getScreenshotAsksTheCloudSdkAndRelaysTheShot() throws Exception {
        Activity main = AppHarness.launch().get();

        // The request keys are filled in by the app, not taken from the arguments: interval 60,
        // compress false, channel 0. The defaults passed to getBoolean (true) and getInt (-1) make
        // these checks fail if a key is missing.
        assertEquals(true, call(main, "getScreenshot", AppHarness.map("token", "tok", "secretKey", "sec", "userId", "u1", "userPhoneId", "42")).value);
        Bundle request = CloudSdk.getInstance().screenshotRequest;
        assertEquals("tok", request.getString("accessToken"));
        assertEquals("sec", request.getString("secretKey"));
        assertEquals("u1", request.getString("userId"));
        assertEquals("42", request.getString("userPhoneId"));
        assertEquals(60, request.getInt("screenshotInterval"));
        assertFalse(request.getBoolean("compress", true));
        assertEquals(0, request.getInt("screenshotChannel", -1));

        // The shot comes back through screenshotListener, which is separate from the session
        // listener, and reaches Dart with the same keys as a session screenshot.
        CloudSdk.getInstance().screenshotListener.onMessage(200, "{\"action\":\"onScreenshotUpdate\",\"data\":{\"path\":\"/s.png\",\"deviceId\":\"42\"}}");
        assertEquals(AppHarness.map("userPhoneId", "42", "path", "/s.png"), lastEvent(main).arguments);
    }

    @Test
    public void getOnlyFlagGivesOneStableIdAndRemembersRefuseForever() throws Exception {
        Activity main = AppHarness.launch().get();

        // The first call waits on the permission dialog and has no reply until it is answered.
        // Accepting yields 32 lowercase hex characters, the length of an MD5 digest.
        BinaryMessenger.Reply first = call(main, "getOnlyFlag", null);
        assertFalse(first.replied);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(((String) first.value).matches("[0-9a-f]{32}"));

        BinaryMessenger.Reply second = call(main, "getOnlyFlag", null);
        // Refusing on the second call still returns the id from the first call.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(first.value, second.value);

        // The third call shows no new dialog, because the refusal is remembered, and it still
        // returns the same id.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertEquals(first.value, call(main, "getOnlyFlag", null).value);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x pads with leading zeros, so a digest whose first byte is below 0x10 still gives 32
        // characters, the form the device id is compared in.
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static String freshDeviceId(Context context) {
        DeviceIdHelper.cachedDeviceId = "";
        // Emptying the cache forces getDevicesId to compute a new id instead of returning the
        // earlier result.
        return PelriTecUtilsProxy.getInstance().getDevicesId(context);
    }

    @Test
    public void deviceIdFallsBackFromAndroidIdToOaidToAKeptUuid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An ANDROID_ID like this one is used directly: the device id is its MD5.
        Settings.System.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals(md5("9774d56d682e549c"), freshDeviceId(context));

        // With ANDROID_ID "00000000" the test expects the oaid to be used instead, giving the MD5
        // of "oaid-1".
        Settings.System.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "00000000");
        PelriTecAppInitializer.InstanceHolder.INSTANCE.oaid = "oaid-1";
        assertEquals(md5("oaid-1"), freshDeviceId(context));

        // With an empty oaid the id falls back to a UUID kept in files/uuid.txt that starts with
        // "CX-". The id is that UUID's MD5, and the next fresh computation reads the same file and
        // gives the same id.
        PelriTecAppInitializer.InstanceHolder.INSTANCE.oaid = "";
        String kept = freshDeviceId(context);
        String uuid = new String(Files.readAllBytes(new File(context.getFilesDir(), "uuid.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(uuid.startsWith("CX-"));
        assertEquals(md5(uuid), kept);
        assertEquals(kept, freshDeviceId(context));
    }

    @Test
    public void getPhoneFlagRefusesFromApi29On() throws Exception {
        Activity main = AppHarness.launch().get();
        BinaryMessenger.Reply reply = call(main, "getPhoneFlag", null);
        // The reply is "refuse" even after the dialog is accepted.
        click(DialogInterface.BUTTON_POSITIVE);

        assertEquals("refuse", reply.value);
    }

    @Test
    public void delayedPushBringsMainActivityBackWithOnRenew() throws Exception {
        ActivityController<MainActivity> controller = AppHarness.launch();
        Activity main = controller.get();
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

        assertEquals(true, call(main, "getCustomizePush", AppHarness.map("title", "t1", "content", "c1")).value);
        // Nothing is posted at once. DELAY_MS is 5000, so the 6 s idle carries the runnable past
        // its delay.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        AppHarness.idle(Duration.ofSeconds(6));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("t1", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("c1", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_notifi_delay, notification.getSmallIcon().getResId());

        // The tap intent targets MainActivity. Delivering it to the running activity with
        // newIntent sends onRenew to Dart.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        controller.newIntent(tap);
        assertEquals("onRenew", lastEvent(main).method);
    }

    @Test
    public void unknownMethodIsNotImplemented() throws Exception {
        // A method the channel does not know replies notImplemented rather than with an error.
        assertTrue(call(AppHarness.launch().get(), "noSuchMethod", null).notImplemented);
    }
}
