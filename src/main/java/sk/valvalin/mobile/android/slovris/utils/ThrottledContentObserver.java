package sk.valvalin.mobile.android.slovris.utils;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/**
 * A content observer that answers a burst of changes with one callback on the main thread, a
 * moment after the last change.
 */
public class ThrottledContentObserver extends ContentObserver {
    /**
     * A callback fires only after 500 ms have passed with no further change.
     */
    private static final long THROTTLE_DELAY_MILLIS = 500;

    private final Handler mHandler;
    private final Runnable mFire;

    public interface Callbacks {
        void onThrottledContentObserverFired();
    }

    public ThrottledContentObserver(final Callbacks callbacks) {
        // The callback runs on the main looper, that is on the main thread.
        this(new Handler(Looper.getMainLooper()), callbacks);
    }

    private ThrottledContentObserver(Handler handler, final Callbacks callbacks) {
        super(handler);
        mHandler = handler;
        // A single Runnable is kept so that removeCallbacks finds the pending one; a new method
        // reference each time would not match it.
        mFire = callbacks::onThrottledContentObserverFired;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Each change pushes the callback another 500 ms later, so changes that keep coming less
        // than 500 ms apart hold it back until they stop.
        mHandler.removeCallbacks(mFire);
        mHandler.postDelayed(mFire, THROTTLE_DELAY_MILLIS);
    }
}
