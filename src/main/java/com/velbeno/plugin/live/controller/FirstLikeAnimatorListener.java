package com.velbeno.plugin.live.controller;

import android.animation.Animator;
import android.widget.ImageView;

/**
 * Listener of the first like particle: besides recycling it, lets the next like show its first
 * particle again when this one was cancelled before it was seen.
 */
public final class FirstLikeAnimatorListener extends LikeAnimatorListener {

    public FirstLikeAnimatorListener(LikeParticleController controller, ImageView view) {
        super(controller, view);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        controller.firstLikeShown = false;
        super.onAnimationCancel(animation);
    }
}
