/*
 * An animator listener that takes a pendant's real view out of the container once its animation
 * ends.
 */
package com.velbeno.plugin.game.riddle.widget.pendant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PendantContainer$2 extends AnimatorListenerAdapter {
    final /* synthetic */ PendantContainer this$0;
    final /* synthetic */ PendantView val$view;

    public PendantContainer$2(PendantContainer container, PendantView viewVar) {
        this.this$0 = container;
        this.val$view = viewVar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Removal waits for the end so the whole disappearing animation stays on screen.
        this.this$0.removeView(this.val$view.getRealView());
    }
}
