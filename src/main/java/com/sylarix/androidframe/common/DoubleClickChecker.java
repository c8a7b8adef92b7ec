package com.sylarix.androidframe.common;

import android.os.SystemClock;

/**
 * Tells a click that comes within 500 ms of the last accepted one.
 */
public class DoubleClickChecker {

    private static final long INTERVAL = 500;
    /**
     * Starting at -INTERVAL means the first click is never a double, since elapsedRealtime is
     * never negative.
     */
    private long lastClickTime = -INTERVAL;

    public boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // A rejected click does not move lastClickTime. So with clicks at 1000, 1300 and 1600 ms,
        // only 1300 is a double.
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
