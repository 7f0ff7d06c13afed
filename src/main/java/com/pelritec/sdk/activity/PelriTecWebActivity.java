package com.pelritec.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelritec.sdk.R;
import com.pelritec.sdk.interfaces.IPelriTecPayCallBack;
import com.pelritec.v4.PelriTecWebViewClient;

import java.util.HashMap;
import java.util.Map;

public class PelriTecWebActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance; destroying any instance clears it for all.
     */
    public static IPelriTecPayCallBack payCallBack;

    public ImageView backButton;
    public Bundle intentExtras;
    public WebView webView;

    /**
     * Returns true and replaces the page with a notice when the URL is a payment scheme; any other
     * URL returns false and loads nothing. schemeUrl must not be null.
     */
    public final boolean launchPayScheme(String schemeUrl) {
        if (schemeUrl.startsWith("weixin://") || schemeUrl.startsWith("alipays://")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(schemeUrl));
            // A null result means no installed app handles the scheme, so only a toast is shown.
            // The notice page is still loaded either way.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(this, "未找到支付项，请检查是否安装", Toast.LENGTH_SHORT).show();
            }
            webView.loadData("<html lang=\"zh-CN\"><body><center><h1>正在执行支付操作</h1><h3>如已支付完成，请点击左上角返回按钮</h3></center></body></html>", "text/html; charset=UTF-8", "utf-8");
            return true;
        }
        return false;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onBackPressed() {
        // Back is always reported as success code 1 before the activity closes, whatever the page
        // showed.
        if (payCallBack != null) {
           payCallBack.onSuccess(1,"操作成功");
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setContentView(R.layout.cx_web_view_layout);
        intentExtras = getIntent().getExtras();
        webView = findViewById(R.id.webViewUCFgWebView);
        backButton = findViewById(R.id.webViewUCFgBack);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        initWebContent();
    }

    @Override
    public void onDestroy() {
        if (payCallBack != null) {
            payCallBack = null;
        }
        if (webView != null) {
            // Blanks the page and history, then detaches the WebView from its parent before
            // destroy(), as WebView requires.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public final void initWebContent() {
        backButton.setOnClickListener(this::onBackClicked);
        // Without extras nothing is loaded and no WebViewClient is set; only the back button
        // works.
        if (intentExtras != null) {
            String loadUrl = intentExtras.getString("openUrl");
            // A payment scheme returns early, so no page load happens and no WebViewClient is
            // installed.
            if (launchPayScheme(loadUrl)) return;
            String referer = intentExtras.getString("referer", "");
            // The missing-key default of "" means an absent referer also takes the plain loadUrl
            // path.
            if (!TextUtils.isEmpty(referer)) {
                Map<String, String> headers = new HashMap<>(1);
                headers.put("Referer", referer);
                webView.loadUrl(loadUrl, headers);
            } else {
                webView.loadUrl(loadUrl);
            }
            webView.setWebViewClient(new PelriTecWebViewClient(this));
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    public static void setPayCallBack(IPelriTecPayCallBack payCallBack) {
        PelriTecWebActivity.payCallBack = payCallBack;
    }

    /**
     * Static entry point that runs the same scheme check on a given instance.
     */
    public static boolean handlePayScheme(PelriTecWebActivity pelriTecWebActivity, String schemeUrl) {
        return pelriTecWebActivity.launchPayScheme(schemeUrl);
    }
}
