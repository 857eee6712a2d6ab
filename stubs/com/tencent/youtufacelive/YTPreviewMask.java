/*
 * Stand-in for the Youtu liveness SDK's colour sequence (com.tencent.youtufacelive, not served by
 * any registry): start() steps through its colours on the main thread, ticking after each and
 * reporting start and end to the state listener; quit() stops it.
 */
package com.tencent.youtufacelive;

import android.os.Handler;
import android.os.Looper;

public final class YTPreviewMask {
    public static final int[] COLORS = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff};
    private static final long STEP_MILLIS = 300L;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final IYTMaskStateListener mStateListener;
    private final TickCallback mTickCallback;
    private int mState = -1;
    private int mIndex;

    public YTPreviewMask(IYTMaskStateListener stateListener, TickCallback tickCallback) {
        mStateListener = stateListener;
        mTickCallback = tickCallback;
    }

    public void start() {
        mIndex = 0;
        mStateListener.onStateChanged(IYTMaskStateListener.STATE_START);
        mHandler.postDelayed(mStep, STEP_MILLIS);
    }

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            mIndex++;
            mTickCallback.onTick(mIndex, mIndex, COLORS.length);
            if (mIndex < COLORS.length) {
                mHandler.postDelayed(this, STEP_MILLIS);
            } else {
                mStateListener.onStateChanged(IYTMaskStateListener.STATE_END);
            }
        }
    };

    public void setState(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void setIndex(int index, int count, int total) {
        mIndex = index;
    }

    public void quit() {
        mHandler.removeCallbacks(mStep);
    }

    public interface TickCallback {
        void onTick(int index, int count, int total);
    }
}
