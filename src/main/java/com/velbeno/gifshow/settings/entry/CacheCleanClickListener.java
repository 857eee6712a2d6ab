/*
 * Shows the cleaning animation for the cache row. Each tap starts an asynchronous cache clear.
 * When the size label is fully visible and has text, the tap also fades that label out and then
 * plays the clean-up icon animation. Every view is found through the presenter's findViewById, so
 * the listener only acts on the row that presenter is bound to. After the fade the label keeps
 * alpha 0 and is emptied and hidden, so later taps skip the animation and only clear the cache.
 */
package com.velbeno.gifshow.settings.entry;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.CacheUtil;
import com.velbeno.gifshow.widget.CleanUpView;
import com.velbeno.gifshow.widget.CleanUpView$4;
import com.velbeno.gifshow.widget.CleanUpView$5;
import com.velbeno.utility.StringUtils;

final class CacheCleanClickListener implements View.OnClickListener {
    private final CacheCleanModule.CacheCleanPresenter presenter;

    CacheCleanClickListener(CacheCleanModule.CacheCleanPresenter cacheCleanPresenter) {
        this.presenter = cacheCleanPresenter;
    }

    @Override
    public final void onClick(View view) {
        // The clear starts before any check, so every tap clears the cache even when no animation
        // runs.
        CacheUtil.clearCacheAsync();
        // The animation runs only when the label's alpha is at least 1 and its text is non-empty.
        // During and after this fade the alpha is below 1, so repeated taps do not restart it.
        if (!(((TextView) this.presenter.findViewById(R.id.cache_size)).getAlpha() < 1.0f) && !StringUtils.isEmpty(StringUtils.getText((TextView) this.presenter.findViewById(R.id.cache_size)))) {
            ((TextView) this.presenter.findViewById(R.id.cache_size)).animate().alpha(0.0f).setDuration(300).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    ((TextView) CacheCleanClickListener.this.presenter.findViewById(R.id.cache_size)).setText("");
                    ((TextView) CacheCleanClickListener.this.presenter.findViewById(R.id.cache_size)).setVisibility(View.GONE);
                    CleanUpView cleanUpView = (CleanUpView) CacheCleanClickListener.this.presenter.findViewById(R.id.clean_up);
                    // Rotation and offset are zeroed and the view is reset before the animators
                    // are built, so each run starts from the same drawn state.
                    cleanUpView.rotateDegree = 0;
                    cleanUpView.offset = 0.0f;
                    cleanUpView.reset();
                    cleanUpView.invalidate();
                    AnimatorSet animatorSet = new AnimatorSet();
                    // First step, 300 ms: paint alpha goes from 0 to 255 while the circle radius
                    // shrinks from half the bounds height to 0. For bounds 120 px high, that is 60
                    // to 0.
                    Animator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(cleanUpView, new PropertyValuesHolder[]{PropertyValuesHolder.ofInt(CleanUpView.PAINT_ALPHA, new int[]{0, 255}), PropertyValuesHolder.ofFloat(CleanUpView.CIRCLE_RADIUS, new float[]{((float) cleanUpView.bounds.height()) / 2.0f, 0.0f})});
                    ofPropertyValuesHolder.setInterpolator(new LinearInterpolator());
                    ofPropertyValuesHolder.setDuration(300);
                    // Second step, 700 ms: an int from 0 to 360, passed each frame to
                    // CleanUpView$4.
                    ValueAnimator ofInt = ValueAnimator.ofInt(0, 360);
                    ofInt.setInterpolator(new LinearInterpolator());
                    ofInt.setDuration(700);
                    ofInt.addUpdateListener(new CleanUpView$4(cleanUpView));
                    // Third step, 400 ms: a float from 0 to the view's maxOffset, passed each
                    // frame to CleanUpView$5.
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, cleanUpView.maxOffset);
                    ofFloat.setInterpolator(new LinearInterpolator());
                    ofFloat.setDuration(400);
                    ofFloat.addUpdateListener(new CleanUpView$5(cleanUpView));
                    // Last step: after a 100 ms delay, 500 ms in which paint alpha goes from 255
                    // to 0, the radius grows back from 0 to half the bounds height, and clean
                    // progress goes from 0 to 1.
                    Animator ofPropertyValuesHolder2 = ObjectAnimator.ofPropertyValuesHolder(cleanUpView, new PropertyValuesHolder[]{PropertyValuesHolder.ofInt(CleanUpView.PAINT_ALPHA, new int[]{255, 0}), PropertyValuesHolder.ofFloat(CleanUpView.CIRCLE_RADIUS, new float[]{0.0f, ((float) cleanUpView.bounds.height()) / 2.0f}), PropertyValuesHolder.ofFloat(CleanUpView.CLEAN_PROGRESS, new float[]{0.0f, 1.0f})});
                    ofPropertyValuesHolder2.setInterpolator(new LinearInterpolator());
                    ofPropertyValuesHolder2.setDuration(500);
                    ofPropertyValuesHolder2.setStartDelay(100);
                    // playSequentially runs the four steps one after another, so one run takes 300
                    // + 700 + 400 + 100 + 500 = 2000 ms.
                    animatorSet.playSequentially(new Animator[]{ofPropertyValuesHolder, ofInt, ofFloat, ofPropertyValuesHolder2});
                    // A listener already set on the view is attached to the whole set, so it hears
                    // the start and end of the full sequence rather than of one step.
                    if (cleanUpView.animatorListener != null) {
                        animatorSet.addListener(cleanUpView.animatorListener);
                    }
                    // The set is stored on the view before it starts, so the presenter's onDestroy
                    // can cancel it.
                    cleanUpView.animatorSet = animatorSet;
                    cleanUpView.animatorSet.start();
                }
            }).start();
        }
    }
}
