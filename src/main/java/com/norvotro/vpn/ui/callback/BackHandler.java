/*
 * Implemented by a fragment that takes over the back key. HomeActivity then calls goBack instead
 * of its default handling.
 */
package com.norvotro.vpn.ui.callback;

/**
 * 由显示中的页面处理返回键
 */
public interface BackHandler {
    void goBack();
}
