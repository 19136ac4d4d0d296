/*
 * Counts whole seconds on the main looper. start sets remaining and schedules tick, and each tick
 * decrements the count and reschedules itself while it stays positive. Listener callbacks
 * therefore run on the main thread. stop only cancels the pending tick and leaves remaining
 * readable.
 */
package com.norvotro.vpn.ui.control;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时：在主线程上每秒回调一次 onCountdownTick，计到 0 时回调 onCountdownFinished。
 */
public class CountdownTimer {
    public interface CountdownListener {
        void onCountdownTick();

        void onCountdownFinished();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private int remaining = 0;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            // The tick that brings remaining to 0 calls onCountdownFinished instead of
            // onCountdownTick. start(3) gives ticks at 2 and 1, then finished, one second apart.
            // start(0) finishes after the first second with remaining at -1.
            if (remaining > 0) {
                // Rescheduled before the listener runs, so a stop called inside onCountdownTick
                // cancels the next tick.
                handler.postDelayed(this, 1000);
                if (listener != null) {
                    listener.onCountdownTick();
                }
            } else if (listener != null) {
                listener.onCountdownFinished();
            }
        }
    };

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start(int seconds) {
        // Removes any pending tick first, so a restart never runs two chains at once.
        stop();
        remaining = seconds;
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    /**
     * Unlike stop, reset also sets the count back to 0.
     */
    public void reset() {
        stop();
        remaining = 0;
    }

    public int getRemaining() {
        return remaining;
    }
}
