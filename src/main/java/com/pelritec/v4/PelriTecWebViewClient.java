package com.pelritec.v4;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelritec.sdk.activity.PelriTecWebActivity;

/**
 * Keeps pay pages in the WebView and hands weixin:// and alipays:// links to the activity's
 * handlePayScheme, which opens the wallet app.
 */
public final class PelriTecWebViewClient extends WebViewClient {
    private final PelriTecWebActivity activity;

    public PelriTecWebViewClient(PelriTecWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return PelriTecWebActivity.handlePayScheme(activity, url);
    }
}
