/*
 * Stand-in for the X5 browser SDK's WebSettings (com.tencent.smtt.sdk), which is not served: the
 * cache mode constant this app uses, with the platform's value.
 */
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
}
