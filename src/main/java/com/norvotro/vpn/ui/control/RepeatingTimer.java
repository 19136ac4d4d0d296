/*
 * Repeats onUpdate on the main looper at a fixed interval. start cancels any pending run and
 * schedules the first one after one interval, and each run schedules the next before notifying.
 * Only stop ends the chain.
 */
package com.norvotro.vpn.ui.control;

import android.os.Handler;
import android.os.Looper;

/**
 * 定时器：在主线程上每隔一段时间回调一次 onUpdate，直到 stop。
 */
public class RepeatingTimer {
    public interface UpdateListener {
        void onUpdate();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpdateListener listener;
    private long interval;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            // The next run is posted before the listener is called, so a stop from inside onUpdate
            // cancels it, and the listener's own run time doesn't lengthen the period.
            handler.postDelayed(this, interval);
            if (listener != null) {
                listener.onUpdate();
            }
        }
    };

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void start(long milliseconds) {
        stop();
        // To change the period, call start again; for example, start(2000) after start(500)
        // switches to two-second updates.
        interval = milliseconds;
        handler.postDelayed(update, interval);
    }

    public void stop() {
        handler.removeCallbacks(update);
    }
}
