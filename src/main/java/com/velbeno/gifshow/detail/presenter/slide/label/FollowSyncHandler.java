package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

import com.google.common.base.Function;
import com.velbeno.gifshow.entity.QUser;

import io.reactivex.disposables.Disposable;

/**
 * Subscribes to the author's changes: once the author is followed elsewhere the follow button goes
 * (unless its own follow animation is running), and once unfollowed it comes back.
 */
final class FollowSyncHandler implements Function<Void, Disposable> {
    private final SlidePlayBottomFollowPresenter presenter;
    private final QUser user;

    FollowSyncHandler(SlidePlayBottomFollowPresenter presenter, QUser user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public final Disposable apply(Void input) {
        return this.user.observable().subscribe(changed -> {
            SlidePlayBottomFollowPresenter presenter = this.presenter;
            if (presenter.followAnimator != null && presenter.followAnimator.isRunning()) {
                return;
            }
            if (this.user.isFollowingOrFollowRequesting()) {
                presenter.updateAvatarHeight(true);
                presenter.hideFollowView();
            } else {
                presenter.mFollowView.setVisibility(View.VISIBLE);
                presenter.resetFollowViews();
                presenter.updateAvatarHeight(false);
            }
        });
    }
}
