/*
 * Click listener that drops clicks arriving less than 800 ms after the last accepted one; clicks
 * at 1000, 1500 and 1900 ms pass only the first and last.
 */
package com.ralnolor.home.ui.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener {

    private static final long INTERVAL = 800;
    /**
     * Starting at -INTERVAL lets the first click through even when elapsedRealtime is still below
     * 800.
     */
    private long lastClickTime = -INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
