/*
 * Broadcast receiver that calls onUserOffline when it receives the crowded-offline action and a
 * listener is set. Other actions, or a missing listener, are ignored. Nothing in this receiver
 * calls onUserCrowdedCleared.
 */
package com.norvotro.vpn.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收用户被挤下线的广播，并通知 OfflineListener。
 */
public class UserCrowdedOfflineBcReceiver extends BroadcastReceiver {
    /**
     * Senders and intent filters must use exactly this action string, or onReceive ignores the
     * intent.
     */
    public static final String ACTION_USER_CROWDED_OFFLINE = "com.norvotro.pptp.USER_CROWDED_OFFLINE";

    public interface OfflineListener {
        void onUserOffline();

        void onUserCrowdedCleared();
    }

    private OfflineListener offlineListener;

    public void setOfflineListener(OfflineListener offlineListener) {
        this.offlineListener = offlineListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (offlineListener != null && ACTION_USER_CROWDED_OFFLINE.equals(intent.getAction())) {
            offlineListener.onUserOffline();
        }
    }
}
