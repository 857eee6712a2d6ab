package com.velbeno.gifshow.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops clicks coming within 500 ms of the last accepted one. A listener
 * made with global true shares that time with every other global listener, so one click on any of
 * them holds back all the rest.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500L;
    private static long sLastGlobalClickTime;

    private final boolean mGlobal;
    private long mLastClickTime;

    public DebouncedClickListener() {
        this(false);
    }

    public DebouncedClickListener(boolean global) {
        this.mGlobal = global;
    }

    public abstract void doClick(View view);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        long last = mGlobal ? sLastGlobalClickTime : mLastClickTime;
        if (last != 0 && now - last < MIN_INTERVAL_MS) {
            return;
        }
        if (mGlobal) {
            sLastGlobalClickTime = now;
        } else {
            mLastClickTime = now;
        }
        doClick(view);
    }
}
