/*
 * When an animation ends, re-enables its view and schedules it, 5000 ms later, to be slid out and
 * removed through the held HideViewAnimator.
 */
package com.velbeno.gifshow.homepage.wiget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ReEnableListener extends AnimatorListenerAdapter {
    final HideViewAnimator animator;
    final View view;

    public ReEnableListener(HideViewAnimator animator, View view) {
        this.animator = animator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.view.setEnabled(true);
        this.view.postDelayed(new DelayedRemoveRunnable(this, this.view), 5000);
    }
}
