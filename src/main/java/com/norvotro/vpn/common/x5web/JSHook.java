/*
 * Object whose annotated methods page scripts can call. Those calls do not arrive on the view's
 * thread, so each method posts its work through webView.post.
 */
package com.norvotro.vpn.common.x5web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 页面 JavaScript 可调用的对象（名为 JSHook）：刷新页面、后退；都在主线程上执行。
 */
public class JSHook {
    private final X5WebView webView;
    private final Context context;

    public JSHook(X5WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    @JavascriptInterface
    public void reload() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.reload();
            }
        });
    }

    /**
     * 页面有历史时后退一页，否则关闭所在的页面
     */
    @JavascriptInterface
    public void back() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // With no history the hook finishes the hosting screen, but only when the context
                // given at construction is an Activity; otherwise nothing happens.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }
}
