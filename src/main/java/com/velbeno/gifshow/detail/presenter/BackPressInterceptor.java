/*
 * Handles a back press while the user profile is open by sliding the profile off to the right and
 * returning the page to detail mode. When the presenter is inactive, isSkipEnabled reports false
 * and does nothing else. Otherwise it shows the detail view and starts a 300 ms animation of
 * profileView's translationX toward screenWidth, using the presenter's ease-out interpolator. It
 * reports true at once, without waiting for the animation. The end listener then runs the
 * presenter's detail-mode restore and hands page logging back to the host fragment.
 */
package com.velbeno.gifshow.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.event.PlayEvent;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.log.PageLifecycleListener;
import com.velbeno.gifshow.util.swipe.SwipeController;

final class BackPressInterceptor implements SkipPolicy {

    private final UserProfileSwipePresenter presenter;

    BackPressInterceptor(UserProfileSwipePresenter userProfileSwipePresenter) {
        presenter = userProfileSwipePresenter;
    }

    @Override
    public final boolean isSkipEnabled() {
        if (!presenter.active) {
            return false;
        }
        // The detail view is made visible first, so it is already showing under the profile as the
        // profile slides away.
        presenter.showDetailView();
        final View profileView = presenter.profileView;
        // The animation starts from the current translation, so a partly dragged profile continues
        // from where it is. For a fully open profile at 0, the value runs from 0 to screenWidth.
        ValueAnimator animator = ValueAnimator.ofFloat(
                profileView.getTranslationX(), presenter.screenWidth);
        animator.setDuration(300);
        animator.setInterpolator(presenter.interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public final void onAnimationUpdate(ValueAnimator animator) {
                // The shared helper casts the animated value to Float, which matches the ofFloat
                // animator built above.
                UserProfileSwipePresenter.setTranslationFromAnimator(profileView, animator);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Forwarding in the profile's logger wrapper is turned off whether or not the
                // presenter is still active.
                presenter.resetPageLogger();
                // active is read again here because onBind can recompute it during the 300 ms.
                // These steps are the same as the presenter's right-swipe onSwipeFinish and
                // left-swipe onSwipeCancel, so a change to one should be made to all of them.
                if (presenter.active) {
                    presenter.profileView.setVisibility(View.INVISIBLE);
                    presenter.playFlags.flags &= ~2;
                    presenter.postPlayEvent(PlayEvent.Status.RESUME);
                    presenter.swipeHandler.activateAll();
                    if (presenter.swipeHandler instanceof SwipeController) {
                        ((SwipeController) presenter.swipeHandler)
                                .setEnabledWithReason(true, 1);
                    }
                    // Re-adding the left animator lets the next left swipe open the profile again,
                    // and the right helper is switched off until then.
                    presenter.rootSwipeHandler.addListener(presenter.leftSwipeController);
                    presenter.rightSwipeHelper.setEnabled(false);
                    Activity activity = presenter.getActivity();
                    if (activity instanceof GifshowActivity) {
                        ((GifshowActivity) activity).removeBackPressHandler(presenter.activityListener);
                    }
                    if (presenter.userProfileFragment != null) {
                        presenter.userProfileFragment.onPageHide();
                    }
                }
                // The host's page visibility is saved, forced false, and restored after
                // setCurrentFragment, so it ends with the value it had before.
                if (presenter.hostFragment != null && presenter.hostFragment instanceof PageLifecycleListener) {
                    boolean visible = presenter.hostFragment.pageHelper.visible;
                    presenter.hostFragment.setPageVisible(false);
                    presenter.hostFragment.setCurrentFragment(presenter.hostFragment);
                    presenter.hostFragment.setPageVisible(visible);
                    presenter.hostFragment.logPageLeave(1);
                } else {
                    new StringBuilder("Wrong type HostFragment = ").append(presenter.hostFragment);
                }
            }
        });
        animator.start();
        return true;
    }
}
