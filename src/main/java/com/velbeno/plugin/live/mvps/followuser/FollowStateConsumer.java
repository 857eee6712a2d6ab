/*
 * Reacts to each emission from the followed user's observable. If the viewer follows the user, it
 * animates the follow button down to zero width and then hides it. Otherwise it restores the
 * button through resetFollowButton. The presenter's hideAnimator field stops a second animation
 * from starting, and resetFollowButton clears it.
 */
package com.velbeno.plugin.live.mvps.followuser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import android.view.View;
import io.reactivex.functions.Consumer;

final class FollowStateConsumer implements Consumer {
    private final LiveAudienceFollowUserPresenter presenter;

    FollowStateConsumer(LiveAudienceFollowUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object ignore) {
        if (presenter.isFollowingUser()) {
            if (presenter.hideAnimator == null && presenter.mLiveFollow.getVisibility() != View.GONE) {
                // Read once, so every frame scales from the width the button had when the
                // animation started.
                int width = presenter.mLiveFollow.getWidth();
                presenter.hideAnimator = ValueAnimator.ofFloat(1.0F, 0.5F, 0.0F);
                presenter.hideAnimator.setDuration(300L);
                presenter.hideAnimator.addUpdateListener(new FollowWidthUpdateListener(presenter, width));
                presenter.hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        // Hides the button only if the fragment is still available when the
                        // animation ends.
                        if (presenter.livePlayCallerContext.playFragment.get().isFragmentAvailable()) {
                            presenter.mLiveFollow.setVisibility(View.GONE);
                        }
                    }
                });
                presenter.hideAnimator.start();
            }
        } else {
            presenter.resetFollowButton();
        }

    }
}
