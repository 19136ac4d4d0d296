/*
 * Stand-in for the X5 browser SDK's WebViewClient (com.tencent.smtt.sdk), which is not served:
 * the page callbacks that this app overrides, relayed from the platform by the stand-in WebView.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /**
     * false: the view loads the address itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
