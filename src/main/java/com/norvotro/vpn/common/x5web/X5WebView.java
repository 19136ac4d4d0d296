/*
 * Tencent X5 WebView subclass that enables JavaScript at construction. It keeps a Context that
 * only goUrl reads, to look up the help page URL string.
 */
package com.norvotro.vpn.common.x5web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.norvotro.pptp.R;
import com.tencent.smtt.sdk.WebView;

/**
 * 帮助页面所用的浏览器视图：开启 JavaScript（供 JSHook 调用），goUrl 载入帮助页地址。
 */
public class X5WebView extends WebView {
    private Context context;

    public X5WebView(Context context) {
        super(context);
        init(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        this.context = context;
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Replaces the context goUrl uses for the string lookup; the view's own context is unchanged.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void goUrl() {
        loadUrl(context.getString(R.string.help_url));
    }
}
