/*
 * Wraps android.os.CountDownTimer so subclasses implement onTick and onFinish without dealing with
 * the remaining time; start and cancel pass straight to the single timer built in the constructor.
 */
package com.webank.facelight.tools;

import android.os.CountDownTimer;

/**
 * A count-down on the main thread: onTick every interval, onFinish at the end.
 */
public abstract class FaceCountDownTimer {
    private final CountDownTimer mTimer;

    public FaceCountDownTimer(long millisInFuture, long countDownInterval) {
        mTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is dropped here, so a subclass that needs the remaining time
                // has to count ticks itself.
                FaceCountDownTimer.this.onTick();
            }

            @Override
            public void onFinish() {
                FaceCountDownTimer.this.onFinish();
            }
        };
    }

    public abstract void onTick();

    public abstract void onFinish();

    public final void start() {
        mTimer.start();
    }

    public final void cancel() {
        mTimer.cancel();
    }
}
