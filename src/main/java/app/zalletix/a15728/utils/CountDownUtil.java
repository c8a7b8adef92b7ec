package app.zalletix.a15728.utils;

import android.os.Handler;
import android.os.Looper;

/** A countdown on the main thread that reports the time left as "d天HH:mm:ss" on each tick. */
public class CountDownUtil {

    public interface CountdownListener {
        void onTick(CharSequence s);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private long endAt;
    private long interval;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endAt - System.currentTimeMillis();
            if (left <= 0) {
                // No further tick is posted after finishing. The listener must be set before
                // start, or a null listener throws here.
                listener.onFinish();
                return;
            }
            listener.onTick(format(left));
            // Waits no longer than the time left, so the last tick falls at the end rather than up
            // to an interval late.
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    /** Starts counting millis down, ticking every interval ms (the first tick at once). */
    public void start(long millis, long interval, int type) {
        // Drops any pending tick first, so a restart never runs two loops.
        cancel();
        this.endAt = System.currentTimeMillis() + millis;
        this.interval = interval;
        tick.run();
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    static String format(long millis) {
        // Rounds up to whole seconds: 1500 ms shows 00:00:02, and 90061000 ms shows 1天01:01:01.
        long s = (millis + 999) / 1000;
        String hms = String.format("%02d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60);
        // Hours wrap at 24, so the day prefix appears only from 86400 s up.
        return s >= 86400 ? s / 86400 + "天" + hms : hms;
    }
}
