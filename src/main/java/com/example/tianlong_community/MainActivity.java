/*
 * Bridges the Flutter UI to native SDKs over one method channel. Dart calls arrive in
 * onMethodCall, which dispatches by method name to helpers that open the ZCSobotApi chat,
 * initialise and open cloud phones, request screenshots, start payments, read device identifiers
 * or schedule a delayed notification. The same channel carries events back to Dart: onCreate
 * registers the activity as the IPelriTecCloudState callback, so expiry, screenshot and launch
 * events are forwarded, and onNewIntent relays taps on the delayed notification.
 * configureFlutterEngine creates the channel, and onDestroy clears both the handler and the cloud
 * callback. Several helpers wait on a permission prompt and act only inside its callback.
 */
package com.example.tianlong_community;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.pelritec.cloud.PelriTecCloudProxy;
import com.pelritec.cloud.interfaces.IPelriTecCloudState;
import com.pelritec.cloud.model.PelriTecCloudConfig;
import com.pelritec.cloud.model.PelriTecCloudInitConfig;
import com.pelritec.sdk.PelriTecPayProxy;
import com.pelritec.sdk.interfaces.IPelriTecPayCallBack;
import com.pelritec.utils.PelriTecPermissions;
import com.pelritec.utils.PelriTecUtilsProxy;
import com.pelritec.utils.interfaces.IPelriTecPermissionsCallBack;
import com.example.tianlong_community.utils.ChuXinCustomizePush;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MainActivity extends FlutterActivity implements MethodChannel.MethodCallHandler, IPelriTecCloudState {
    private static final String CHANNEL_NAME = "com.xys/android";
    private MethodChannel mMethodChannel;
    /**
     * Marker that pushDelayNotification writes into the intent's "data" extra and that onNewIntent
     * compares against. Both sides must use this same value, or a notification tap never reaches
     * Dart as onRenew.
     */
    private final String mIntentValue = "delay";

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Dart must open a channel with the same CHANNEL_NAME. Every invokeMethod in this class
        // uses this field, so events can only be forwarded once the engine has been configured.
        mMethodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL_NAME);
        mMethodChannel.setMethodCallHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The prompt's outcome changes nothing here, because both callbacks in
        // checkNotificationPermission are empty.
        checkNotificationPermission();

        // Registers this activity for cloud-phone state events, which the onPhone* methods forward
        // to Dart. onDestroy clears the registration.
        PelriTecCloudProxy.getInstance().setPelriTecCallBack(this);
        PelriTecCloudProxy.getInstance().setReleaseServes(true);
    }

    /**
     * 检查通知权限，并提示用户打开
     */
    private void checkNotificationPermission() {
        PelriTecPermissions.getInstance().requestPermissionShowDetail(this, "android.permission.NOTIFICATION_SERVICE",
                "获取通知权限", "用于接收用户重要消息提醒。\n推荐<过滤规则>设置为<重要>提醒，并打开和勾选<浮窗通知权限>", false, new IPelriTecPermissionsCallBack() {

                    @Override
                    public void onPermissionsSuccess(List<String> permissions, boolean isRefuseNotification) {
                    }

                    @Override
                    public void onPermissionsFailed(List<String> permissions, boolean isRefuseNotification) {
                    }
                });
    }

    private MethodChannel getMethodChannel(String channelName) {
        if (channelName == null || getFlutterEngine() == null) {
            throw new RuntimeException("getFlutterEngine() is Null");
        }

        final BinaryMessenger messenger = getFlutterEngine().getDartExecutor().getBinaryMessenger();
        return new MethodChannel(messenger, channelName);
    }

    @Override
    protected void onDestroy() {
        // Detaching the handler stops the messenger from dispatching Dart calls to this destroyed
        // activity.
        if (mMethodChannel != null) {
            mMethodChannel.setMethodCallHandler(null);
        }

        // The callback is cleared before exitApp, so no state event is forwarded through a channel
        // whose activity is going away.
        PelriTecCloudProxy.getInstance().setPelriTecCallBack(null);
        PelriTecCloudProxy.getInstance().exitApp();
        super.onDestroy();
    }

    /**
     * Takes user_id from the Dart map as the partner id. The whole map, user_id included, is also
     * attached as params. A null map throws at map.get. A missing user_id passes null on to every
     * ZCSobotApi call below.
     */
    public void openZcChat(Activity activity, HashMap<String, String> map) {
        String userId = map.get("user_id");
        Information information = new Information();
        information.setPartnerid(userId);
        information.setApp_key("YOUR_SOBOT_APP_KEY");//智齿AppKey
        information.setShowSatisfaction(true);
        information.setShowLeftBackPop(true);
        information.setTranReceptionistFlag(1);
        information.setArtificialIntelligence(true); //开启智能机器人客服
        information.setArtificialIntelligenceNum(10);
        information.setHideMenuSatisfaction(true);

        // 满意度评价完成之后需要关闭窗口
        ZCSobotApi.setEvaluationCompletedExit(activity, true);

        information.setParams(map);
        // Checks the connection and the unread count for the same userId before openZCChat shows
        // the chat screen.
        ZCSobotApi.checkIMConnected(activity.getApplicationContext(), userId);
        ZCSobotApi.getUnReadMessage(activity, userId);//获得未读消息
        ZCSobotApi.openZCChat(activity, information);
    }

    @Override
    public void onPhoneOverdue() {
        // The event carries no data, so the fixed "default" argument only fills the payload slot;
        // Dart tells the event apart by method name.
        mMethodChannel.invokeMethod("onPhoneOverdue", "default");
    }

    @Override
    public void onPhoneScreenshot(String userPhoneId, String path) {
        // Dart receives a two-entry map keyed userPhoneId and path.
        Map<String, String> snapUrlParams = new HashMap<>(2);
        snapUrlParams.put("userPhoneId", userPhoneId);
        snapUrlParams.put("path", path);
        mMethodChannel.invokeMethod("onPhoneScreenshot", snapUrlParams);
    }

    @Override
    public void onPhoneLaunchSuccess(String userPhoneId, String userFacilitiesId) {
        Map<String, String> launchParams = new HashMap<>(2);
        launchParams.put("userPhoneId", userPhoneId);
        launchParams.put("userFacilitiesId", userFacilitiesId);
        mMethodChannel.invokeMethod("onPhoneLaunchSuccess", launchParams);
    }

    /**
     * Reads every argument before the permission prompt, so the callback can build the config from
     * captured locals. devicesCount and position are required: if either is null, the
     * RuntimeException leaves onMethodCall before result.success(true) runs.
     */
    public void openCloudPhone(Context context, MethodCall call) {
        String token = call.argument("token");
        String secretKey = call.argument("secretKey");
        String userId = call.argument("userId");
        // String.valueOf accepts a number or a string, so 123 and "123" both become "123". A
        // missing value becomes the text "null".
        String userPhoneId = String.valueOf((Object) call.argument("userPhoneId"));
        String userFacilitiesId = call.argument("userFacilitiesId");
        List<String> deviceList = call.argument("devicesList"); // 设备名称集合
        Object devicesCountObj = call.argument("devicesCount");
        if (devicesCountObj == null) throw new RuntimeException("devicesCount为空");
        // Parsing through String.valueOf accepts an Integer 3 or the string "3". A Double 3.0
        // turns into "3.0", and parseInt then throws NumberFormatException.
        int devicesCount = Integer.parseInt(String.valueOf(devicesCountObj));
        Object positionObj = call.argument("position");
        if (positionObj == null) throw new RuntimeException("position为空");
        int position = Integer.parseInt(String.valueOf(positionObj));
        Object protocolObj = call.argument("protocol");
        // A missing protocol, deviceId, instanceId or domainName is passed on as the four-letter
        // text "null", not as a null reference.
        String protocol = protocolObj == null ? "null" : String.valueOf(protocolObj);
        Object bindStatusObj = call.argument("bindStatus");

        Object deviceIdObj = call.argument("deviceId");
        String deviceId = deviceIdObj == null ? "null" : String.valueOf(deviceIdObj);

        Object instanceIdObj = call.argument("instanceId");
        String instanceId = instanceIdObj == null ? "null" : String.valueOf(instanceIdObj);

        // Absent regionId becomes 0. The value is read as a Number, so a string argument throws
        // ClassCastException here.
        Number regionIdObj = call.argument("regionId");
        long regionId = regionIdObj == null ? 0 : regionIdObj.longValue();

        Object domainNameObj = call.argument("domainName");
        String domainName = domainNameObj == null ? "null" : String.valueOf(domainNameObj);

        // The config is built, and openCloudPhone called, only after storage permission is
        // granted. Dart has already received true by then, so a denial leaves the call
        // acknowledged without opening the phone.
        PelriTecPermissions.getInstance().requestPermissionShowDetail(this, Manifest.permission.READ_EXTERNAL_STORAGE, "获取存储权限",
                "当您在Android客户端使用截图功能，查看云服务器上的实时画面时，\n我们会申请存储权限，保存快照图片。拒绝提供此信息会导致您无法使用这些功能，\n但不会影响您使用我们的其他功能。",
                false, new IPelriTecPermissionsCallBack() {

                    @Override
                    public void onPermissionsSuccess(List<String> permissions, boolean isRefuseNotification) {
                        PelriTecCloudConfig config = new PelriTecCloudConfig.Builder().
                                token(token).
                                secretKey(secretKey).
                                userId(userId).
                                userPhoneId(userPhoneId).
                                userFacilitiesId(userFacilitiesId).
                                deviceNameList(deviceList).
                                devicesCount(devicesCount).
                                position(position).
                                transportMode(protocol).
                                bindStatus(bindStatusObj == null ? 1 : Integer.parseInt(String.valueOf(bindStatusObj))).
                                instanceId(instanceId).
                                deviceId(deviceId).
                                cloudRegionId(regionId).
                                domainName(domainName).
                                build();
                        PelriTecCloudProxy.getInstance().openCloudPhone(context, config);
                    }

                    @Override
                    public void onPermissionsFailed(List<String> permissions, boolean isRefuseNotification) {
                        // 是否永久拒绝
                        if (isRefuseNotification) {
                            String message = "已永久拒绝权限，请手动授予存储权限";
                            showMessages(message);
                            PelriTecPermissions.getInstance().requestPermissionsToSettings(MainActivity.this);
                        }
                    }
                });
    }

    private void showMessages(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void setUserPhoneIdList(MethodCall call) {
        // The list is passed on unchecked; a missing key passes null.
        List<String> list = call.argument("userPhoneIdList");
        PelriTecCloudProxy.getInstance().setUserPhoneIdList(list);
    }

    public void screenShot(Context context, MethodCall call) {
        String token = call.argument("token");
        String secretKey = call.argument("secretKey");
        String userId = call.argument("userId");
        // Unlike openCloudPhone, userPhoneId is read straight as a String here, so a numeric
        // argument from Dart throws ClassCastException.
        String userPhoneId = call.argument("userPhoneId");
        PelriTecCloudProxy.getInstance().refreshScreenshot(context, token, secretKey, userId, userPhoneId);
    }

    /**
     * Chooses payType from pay_channel, and the "v2" test runs first. For example, "ali_pay_v2"
     * yields nowPay_V2 with tn and referer, exactly "ali_pay" yields aliPay with tn, and anything
     * else yields nowPay with post_str as tn. A missing pay_channel throws at contains. referer
     * stays "" except in the v2 branch, where an absent referer becomes null.
     */
    public void pay(Context context, MethodCall call, final MethodChannel.Result result) {
        String payType;
        String tn;
        String referer = "";

        String channel = call.argument("pay_channel");
        if (channel.contains("v2")) {
            payType = "nowPay_V2";
            tn = call.argument("tn");
            referer = call.argument("referer");
        } else if ("ali_pay".equals(channel)) {
            payType = "aliPay";
            tn = call.argument("tn");
        } else {
            payType = "nowPay";
            tn = call.argument("post_str");
        }
        // onMethodCall does not reply for sdkPay; the result is completed here instead. Success
        // and failure both reply through result.success with the int code, so Dart can only tell
        // the outcome from its value.
        PelriTecPayProxy.getInstance().openPayment(context, payType, tn, referer, new IPelriTecPayCallBack() {

            @Override
            public void onSuccess(int what, String result_object) {
                result.success(what);
            }

            @Override
            public void onFailed(int what, String resultInfo) {
                result.success(what);
            }
        });
    }

    public void getOnlyFlag(final MethodChannel.Result result) {
        // Both branches return the same value, so Dart gets exactly one reply once the phone-state
        // prompt resolves, whether it is granted or not.
        checkReadPhoneStatePermission(new IPelriTecPermissionsCallBack() {

            @Override
            public void onPermissionsSuccess(List<String> permissions, boolean isRefuseNotification) {
                result.success(PelriTecUtilsProxy.getInstance().getDevicesId(MainActivity.this));
            }

            @Override
            public void onPermissionsFailed(List<String> permissions, boolean isRefuseNotification) {
                result.success(PelriTecUtilsProxy.getInstance().getDevicesId(MainActivity.this));
            }
        });
    }

    public void getPhoneFlag(final MethodChannel.Result result) {
        // Replies with getImei whether or not the phone-state permission is granted, so the Dart
        // future always completes after the prompt.
        checkReadPhoneStatePermission(new IPelriTecPermissionsCallBack() {

            @Override
            public void onPermissionsSuccess(List<String> permissions, boolean isRefuseNotification) {
                result.success(PelriTecUtilsProxy.getInstance().getImei(MainActivity.this));
            }

            @Override
            public void onPermissionsFailed(List<String> permissions, boolean isRefuseNotification) {
                result.success(PelriTecUtilsProxy.getInstance().getImei(MainActivity.this));
            }
        });
    }

    /**
     * Shared by getOnlyFlag and getPhoneFlag. Each caller supplies its own callback and completes
     * its own result.
     */
    private void checkReadPhoneStatePermission(IPelriTecPermissionsCallBack callBack) {
        // 检测<允许获取手机信息>权限
        PelriTecPermissions.getInstance().requestPermissionShowDetail(MainActivity.this, Manifest.permission.READ_PHONE_STATE, "获取手机信息",
                "用于验证是否为常用设备，保护账号安全。",
                true, callBack);
    }

    // 设置toDefaults，恢复默认配置（如字体缩放）
    @Override
    public Resources getResources() {
        // Runs on every getResources call. It resets the application's Resources to default
        // configuration values and returns those instead of the activity's own. For example, a
        // system font scale of 1.3 is replaced by the default 1.0, so text size ignores the user's
        // setting.
        Resources resources = getApplicationContext().getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    // 点击延时推送通知回到页面时通知Flutter
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only an intent whose data extra equals mIntentValue notifies Dart. Calling equals on the
        // constant makes a missing extra simply compare false.
        String data = intent.getStringExtra("data");
        if (mIntentValue.equals(data)) {
            mMethodChannel.invokeMethod("onRenew", "default");
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Most cases reply true as soon as the native call returns, without waiting for SDK work
        // to finish. sdkPay, getOnlyFlag and getPhoneFlag reply later from their callbacks.
        switch (call.method) {
            case "initCloudVersion": //初始化SDK
                // The arguments must be a map. Each value is cast to String, and a missing key
                // sets null on the config.
                HashMap<String, String> arguments = call.arguments();

                String cdpVersion = arguments.get("cdpVersion");
                String appLicenseId = arguments.get("appLicenseId");
                String serverToken = arguments.get("serverToken");
                String domainName = arguments.get("domainName");
                String bakTopDomainName = arguments.get("bakTopDomainName");

                PelriTecCloudInitConfig config = new PelriTecCloudInitConfig();
                config.setCdpVersion(cdpVersion);
                config.setAppLicenseId(appLicenseId);
                config.setServerToken(serverToken);
                config.setDomainName(domainName);
                config.setBakTopDomainName(bakTopDomainName);
                // Uses the application context, so the SDK is not tied to this activity's
                // lifetime.
                PelriTecCloudProxy.getInstance().initCloudPhone(getApplicationContext(), config);
                result.success(true);
                break;
            case "openSobot":  //开启智齿聊天
                openZcChat(this, call.arguments());
                result.success(true);
                break;
            case "openCloudPhone":
                openCloudPhone(this, call);   //打开云手机
                result.success(true);
                break;
            case "getScreenshot":   //获得截屏图片
                screenShot(this, call);
                result.success(true);
                break;
            case "setUserPhoneIdList":
                setUserPhoneIdList(call);
                result.success(true);
                break;
            case "sdkPay":  //支付
                pay(this, call, result);
                break;
            case "getOnlyFlag": //获取唯一标识Id
                getOnlyFlag(result);
                break;
            case "getPhoneFlag": //获取手机标识Id IMEI码 （请注意区分）
                getPhoneFlag(result);
                break;
            case "getCustomizePush":  //投放延时推送
                pushDelayNotification(call);
                result.success(true);
                break;
            default:
                // Tells Dart that no handler exists for an unknown method name.
                result.notImplemented();
        }
    }

    /**
     * Builds a tap intent that returns to MainActivity with the delay marker, which onNewIntent
     * turns into onRenew for Dart. ChuXinCustomizePush receives the title, content, the
     * ic_notifi_delay icon and the pending intent.
     */
    private void pushDelayNotification(MethodCall call) {
        String title = call.argument("title");
        String content = call.argument("content");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("data", mIntentValue); //来标识具体消息的详情类型

        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent and
        // overwrites its extras. FLAG_IMMUTABLE is added only from API 23 (M), where the flag
        // exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        ChuXinCustomizePush.sendDelayNotification(this, title, content, R.drawable.ic_notifi_delay, pendingIntent);
    }
}
