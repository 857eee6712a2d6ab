package com.velbeno.plugin.live.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

/**
 * Returns a like particle to its controller's pool once its fade ends or is cancelled.
 */
public class LikeAnimatorListener extends AnimatorListenerAdapter {
    final LikeParticleController controller;
    final ImageView view;

    public LikeAnimatorListener(LikeParticleController controller, ImageView view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.recycle(view);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        controller.recycle(view);
    }
}
