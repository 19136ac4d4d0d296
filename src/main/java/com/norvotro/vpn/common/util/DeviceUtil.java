/*
 * Returns the platform's ANDROID_ID setting as the device identifier, read through the given
 * context's content resolver.
 */
package com.norvotro.vpn.common.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {
    /**
     * 设备标识（ANDROID_ID）
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
