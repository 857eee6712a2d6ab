/*
 * When the animation it listens to ends, stops the view's current breathing set and starts a fresh
 * one, so pulse and countdown restart from full.
 */
package com.velbeno.plugin.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class GiftComboRestartListener extends AnimatorListenerAdapter {
    final GiftComboAnimationView view;

    public GiftComboRestartListener(GiftComboAnimationView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.view.stopBreathing();
        this.view.startBreathing();
    }
}
