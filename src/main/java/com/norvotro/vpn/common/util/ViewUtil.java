/*
 * Calls setVisibility only when the value differs from the current one, and ignores a null view.
 */
package com.norvotro.vpn.common.util;

import android.view.View;

public class ViewUtil {
    /**
     * 视图已销毁（null）时不做处理
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
