/*
 * On each press inside the combo button, any running tap animation is replaced with a new pulse:
 * the button's drawn scale rises to 1.15 and falls back to 1.0, while the tap effect view grows to
 * 1.4 and fades out. The pulse is shortened when the centre text has been resized, and the press
 * is never consumed.
 */
package com.velbeno.plugin.live.mvps.gift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.plugin.gift.GiftComboAnimationView;

final class ComboTouchListener implements View.OnTouchListener {
    private final LiveGiftPresenter presenter;
    
    ComboTouchListener(LiveGiftPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        LiveGiftPresenter presenter = this.presenter;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            boolean textResized = false;
            GiftComboAnimationView giftComboAnimationView = presenter.mGiftComboAnimationView;
            // only a touch inside the combo button's circle restarts the tap animation
            if (motionEvent.getY() > giftComboAnimationView.centerY - giftComboAnimationView.circleRadius && motionEvent.getY() < giftComboAnimationView.centerY + giftComboAnimationView.circleRadius && motionEvent.getX() > giftComboAnimationView.centerX - giftComboAnimationView.circleRadius && motionEvent.getX() < giftComboAnimationView.centerX + giftComboAnimationView.circleRadius) {
                // Listeners are removed before end(), because end() jumps the old animators to
                // their final values and would otherwise fire the update and end listeners of the
                // abandoned pulse.
                if (giftComboAnimationView.animatorSet != null) {
                    giftComboAnimationView.animatorSet.removeAllListeners();
                    for (int i = 0; i < giftComboAnimationView.animatorSet.getChildAnimations().size(); i++) {
                        ((ValueAnimator) giftComboAnimationView.animatorSet.getChildAnimations().get(i)).removeAllUpdateListeners();
                    }
                    giftComboAnimationView.animatorSet.end();
                    giftComboAnimationView.animatorSet.cancel();
                    giftComboAnimationView.animatorSet = null;
                }
                giftComboAnimationView.stopBreathing();
                ValueAnimator.AnimatorUpdateListener updateListener = giftComboAnimationView.tapScaleListener;
                float f;
                // Any difference between the centre and fitted text sizes gives f = 0.5, which
                // starts each animator halfway and halves its duration.
                if (giftComboAnimationView.centerTextSize / giftComboAnimationView.fittedTextSize != 1.0f) {
                    textResized = true;
                }
                if (textResized) {
                    f = 0.5f;
                } else {
                    f = 0.0f;
                }
                // With f = 0 the scale runs from 1.0 to 1.15 over 100 ms; with f = 0.5 it starts
                // at about 1.075 and takes 50 ms.
                ValueAnimator scaleUpAnimator = ValueAnimator.ofFloat(1.0f + 0.14999998f * f, 1.15f);
                scaleUpAnimator.setDuration((long) (((1.0f - f) * 200.0f) / 2.0f));
                scaleUpAnimator.addUpdateListener(updateListener);
                ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(giftComboAnimationView.tapEffectView, "scaleX", new float[]{1.0f + (0.4f * f), 1.4f});
                scaleXAnimator.setDuration((long) (100.0f * (1.0f - f)));
                ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(giftComboAnimationView.tapEffectView, "scaleY", new float[]{1.0f + (0.4f * f), 1.4f});
                scaleYAnimator.setDuration((long) (100.0f * (1.0f - f)));
                // With f = 0.5 the tap effect starts at scale 1.2 and alpha 0.4 and reaches 1.4
                // and 0 in 50 ms, instead of starting at 1.0 and 0.8 and taking 100 ms.
                ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(giftComboAnimationView.tapEffectView, "alpha", new float[]{0.8f * (1.0f - f), 0.0f});
                alphaAnimator.setDuration((long) ((1.0f - f) * 100.0f));
                ValueAnimator scaleDownAnimator = ValueAnimator.ofFloat(1.15f, 1.0f);
                scaleDownAnimator.setDuration(100);
                scaleDownAnimator.addUpdateListener(updateListener);
                giftComboAnimationView.animatorSet = new AnimatorSet();
                giftComboAnimationView.animatorSet.addListener(giftComboAnimationView.tapEndListener);
                // Scale-up, fade and tap-effect growth run together, then the fixed 100 ms
                // scale-down follows; tapEndListener hears the end of the whole set.
                giftComboAnimationView.animatorSet.play(scaleUpAnimator).with(alphaAnimator).with(scaleXAnimator).with(scaleYAnimator).before(scaleDownAnimator);
                giftComboAnimationView.animatorSet.start();
                giftComboAnimationView.lastUpdateTime = giftComboAnimationView.getDrawingTime();
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, such as a
        // click listener, still runs.
        return false;
    }
}
