/*
 * Tests the sdkPay channel method and the payment result rules. ali_pay goes to Alipay, now_pay
 * goes through the payment plugin, and now_pay_v2 opens PelriTecWebActivity on the pay page.
 * Replies are 1 for paid and -1 otherwise. The handler of PelriTecALIPAY and the result callback
 * of PelriTecNOWPAY are also fed raw results directly, and Recorder captures what they report.
 * unpaid puts back the unpaid plugin after every test, because the plugin instance is static.
 */
package com.pelritec.v4;

import static com.example.tianlong_community.AppHarness.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Message;

import com.example.tianlong_community.AppHarness;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.api.PaidPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.pelritec.sdk.R;
import com.pelritec.sdk.activity.PelriTecWebActivity;
import com.pelritec.sdk.interfaces.IPelriTecPayCallBack;
import com.pelritec.sdk.payment.PelriTecALIPAY;
import com.pelritec.sdk.payment.PelriTecNOWPAY;

import io.flutter.plugin.common.BinaryMessenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** Records each callback as "success code text" or "failed code text". */
    private static final class Recorder implements IPelriTecPayCallBack {
        /**
         * Entries are kept in arrival order, so the list assertions also check the order of the
         * callbacks.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(int what, String result) {
            calls.add("success " + what + " " + result);
        }

        @Override
        public void onFailed(int what, String resultInfo) {
            calls.add("failed " + what + " " + resultInfo);
        }
    }

    /**
     * The order key differs by channel: "tn" for ali_pay and now_pay_v2, "post_str" for now_pay.
     */
    private static Map<String, Object> pay(String channel, String key, String order) {
        Map<String, Object> args = new HashMap<>();
        args.put("pay_channel", channel);
        args.put(key, order);
        return args;
    }

    @After
    public void unpaid() {
        PaidPlugin.install(false);
    }

    @Test
    public void aliPayRunsAlipayAndRepliesUnpaidOffline() throws Exception {
        Activity main = AppHarness.launch().get();
        // awaitReply waits up to 15 s for the reply. No Alipay payment can complete in this
        // environment, so the reply is -1.
        assertEquals(-1, AppHarness.awaitReply(call(main, "sdkPay", pay("ali_pay", "tn", "app_id=1&biz_content={}&sign=x")), Duration.ofSeconds(15)));
    }

    @Test
    public void otherChannelsGoThroughThePaymentPlugin() throws Exception {
        Activity main = AppHarness.launch().get();
        assertEquals(-1, AppHarness.awaitReply(call(main, "sdkPay", pay("now_pay", "post_str", "order=1")), Duration.ofSeconds(15)));
        // The plugin is destroyed after the unpaid attempt.
        assertTrue(IpaynowPlugin.getInstance().destroyed);

        // The paid plugin reports respCode 00 as soon as pay is called, and that turns into a
        // reply of 1.
        PaidPlugin.install(true);
        assertEquals(1, AppHarness.awaitReply(call(main, "sdkPay", pay("now_pay", "post_str", "order=2")), Duration.ofSeconds(15)));
    }

    /**
     * The reply is returned through an array because it comes back from call before the web
     * activity is built, and the tests read it later.
     */
    private static ActivityController<PelriTecWebActivity> openWebPay(Activity main, String url, String referer, BinaryMessenger.Reply[] reply) {
        Map<String, Object> args = pay("now_pay_v2", "tn", url);
        args.put("referer", referer);
        reply[0] = call(main, "sdkPay", args);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PelriTecWebActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PelriTecWebActivity.class, started).setup();
    }

    @Test
    public void v2ChannelLoadsThePayPageAndBackRepliesOne() throws Exception {
        Activity main = AppHarness.launch().get();
        BinaryMessenger.Reply[] reply = new BinaryMessenger.Reply[1];
        PelriTecWebActivity web = openWebPay(main, "https://pay.test/order/1", "https://shop.test/", reply).get();

        ShadowWebView webView = shadowOf(web.webView);
        assertEquals("https://pay.test/order/1", webView.getLastLoadedUrl());
        assertEquals("https://shop.test/", webView.getLastAdditionalHttpHeaders().get("Referer"));
        // Loading the pay page does not reply. The reply waits until the user leaves the page.
        assertFalse(reply[0].replied);

        // The web page's back button replies 1 and finishes the activity.
        web.findViewById(R.id.webViewUCFgBack).performClick();
        assertEquals(1, reply[0].value);
        assertTrue(web.isFinishing());
    }

    @Test
    public void walletLinksOpenTheWalletOrSayItIsMissing() throws Exception {
        Activity main = AppHarness.launch().get();
        PelriTecWebActivity web = openWebPay(main, "https://pay.test/order/2", "", new BinaryMessenger.Reply[1]).get();
        ShadowWebView webView = shadowOf(web.webView);
        // An empty referer sends no extra headers at all.
        assertNull(webView.getLastAdditionalHttpHeaders());
        PelriTecWebViewClient client = (PelriTecWebViewClient) webView.getWebViewClient();

        // An ordinary https link returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(web.webView, "https://pay.test/next"));

        // A wallet scheme with no app to handle it is consumed. The toast says no payment app was
        // found and asks the user to check it is installed, and the page shows an inline message
        // that payment is in progress.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "weixin://wap/pay?prepayid=1"));
        assertEquals("未找到支付项，请检查是否安装", ShadowToast.getTextOfLatestToast());
        assertTrue(webView.getLastLoadData().data.contains("正在执行支付操作"));

        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Wallet";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?x=1"));
        // Registering an app for this exact intent makes the alipays link resolvable, so it is
        // opened with the same Uri.
        shadowOf(web.getPackageManager()).addResolveInfoForIntent(link, alipay);
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "alipays://platformapi/startapp?x=1"));
        assertEquals(link.getData(), shadowOf(web).getNextStartedActivity().getData());
    }

    @Test
    public void alipayResultRules() {
        PelriTecALIPAY alipay = new PelriTecALIPAY();
        Recorder recorder = new Recorder();
        alipay.callback = recorder;
        // There are four results but only three expected callbacks: a null resultStatus produces
        // none. 4000 with an empty memo reports the fixed unknown-error text.
        String[][] results = {{"9000", "ok"}, {"6001", "cancelled"}, {"4000", ""}, {null, "dropped"}};
        for (String[] result : results) {
            Map<String, String> raw = new HashMap<>();
            raw.put("resultStatus", result[0]);
            raw.put("memo", result[1]);
            Message message = Message.obtain();
            message.obj = new PayResult(raw);
            // handleMessage is called directly, so each result is handled at once, without a
            // looper.
            alipay.handler.handleMessage(message);
        }
        assertEquals(List.of("success 1 ok", "failed -1 cancelled", "failed -1 未知错误"), recorder.calls);
    }

    @Test
    public void pluginResponseCodes() {
        PelriTecNOWPAY nowPay = new PelriTecNOWPAY();
        Recorder recorder = new Recorder();
        nowPay.callback = recorder;
        // 00 is success. 02 is cancel. 01 is failure with the error code and message. 03 is
        // unknown with the message. Any other code is reported as its raw respCode and respMsg.
        for (String code : new String[]{"00", "02", "01", "03", "99"}) {
            ResponseParams params = new ResponseParams();
            params.respCode = code;
            params.respMsg = "m";
            params.errorCode = "e";
            nowPay.resultCallback.onIpaynowTransResult(params);
        }
        // Plugin errors are reported as failures, with the exception's toString appended.
        nowPay.resultCallback.onPluginError(new IllegalStateException("x"));
        assertEquals(List.of("success 1 交易状态:成功", "failed -1 交易状态:取消",
                "failed -1 交易状态:失败\n错误码:e原因:m", "failed -1 交易状态:未知\n原因:m",
                "failed -1 respCode=99\nrespMsg=m",
                "failed -1 onPluginError出错了java.lang.IllegalStateException: x"), recorder.calls);
    }
}
