/*
 * Passes each animated value from SwipeAnimator's ValueAnimator to the owner's setTranslation,
 * which moves the view one frame at a time.
 */
package com.velbeno.gifshow.util.swipe;

import android.animation.ValueAnimator;

final class SwipeTranslationListener implements ValueAnimator.AnimatorUpdateListener {

    private final SwipeAnimator owner;
    SwipeTranslationListener(SwipeAnimator owner){
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.setTranslation((Float) animation.getAnimatedValue());
    }
}
