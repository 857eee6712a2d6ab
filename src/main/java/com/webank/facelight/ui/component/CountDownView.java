/*
 * A text view that counts down whole seconds. start cancels any running timer, shows the starting
 * number and runs a FaceCountDownTimer with one-second ticks; cancel stops that timer and clears
 * the text.
 */
package com.webank.facelight.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.webank.facelight.tools.FaceCountDownTimer;

/**
 * Shows the seconds left before the liveness check starts.
 */
public final class CountDownView extends TextView {
    private FaceCountDownTimer mTimer;
    private int mSecondsLeft;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void start(int seconds) {
        // Cancelling first keeps two timers from writing to this view when start is called again.
        cancel();
        mSecondsLeft = seconds;
        setText(String.valueOf(mSecondsLeft));
        mTimer = new FaceCountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick() {
                // Post-decrement shows the current count and then lowers it, so with start(3) the
                // first tick shows 3 again and the next one shows 2.
                setText(String.valueOf(mSecondsLeft--));
            }

            @Override
            public void onFinish() {
                setText("");
            }
        };
        mTimer.start();
    }

    public final void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        setText("");
    }
}
