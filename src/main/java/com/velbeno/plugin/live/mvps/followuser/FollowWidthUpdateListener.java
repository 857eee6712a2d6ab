/*
 * Per-frame update for the follow button's hide animation. While the fragment is available, it
 * sets the width to the starting width times the animated value and the alpha to (value - 0.5) *
 * 2. For width 200 and value 0.75, this gives width 150 and alpha 0.5.
 */
package com.velbeno.plugin.live.mvps.followuser;

import android.animation.ValueAnimator;

final class FollowWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final LiveAudienceFollowUserPresenter presenter;
    private final int width;

    FollowWidthUpdateListener(LiveAudienceFollowUserPresenter presenter, int width) {
        this.presenter = presenter;
        this.width = width;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        if (this.presenter.livePlayCallerContext.playFragment.get().isFragmentAvailable()) {
            float value = ((Float)anim.getAnimatedValue()).floatValue();
            this.presenter.mLiveFollow.getLayoutParams().width = (int)((float)width * value);
            this.presenter.mLiveFollow.setAlpha((value - 0.5F) * 2.0F);
            this.presenter.mLiveFollow.requestLayout();
        }
    }
}
