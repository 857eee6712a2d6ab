/*
 * An animator listener that shows a pendant's real view as its animation starts, so the view can
 * stay hidden until then.
 */
package com.velbeno.plugin.game.riddle.widget.pendant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class PendantContainer$1 extends AnimatorListenerAdapter {
    final /* synthetic */ PendantContainer this$0;
    final /* synthetic */ PendantView val$view;

    public PendantContainer$1(PendantContainer container, PendantView viewVar) {
        this.this$0 = container;
        this.val$view = viewVar;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Visibility is set here rather than before the animation starts, so nothing shows during
        // any start delay.
        this.val$view.getRealView().setVisibility(View.VISIBLE);
    }
}
