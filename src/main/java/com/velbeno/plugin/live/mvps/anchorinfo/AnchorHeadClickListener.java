/*
 * Handles a tap on the anchor's avatar. When the caller context has a click listener, it first
 * reports the photo owner's profile with click type UNKNOWN and code 1. It then passes the avatar
 * view and the photo to the caller context's click handler, whether or not a listener was set.
 */
package com.velbeno.plugin.live.mvps.anchorinfo;

import android.view.View;

import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.plugin.live.model.LiveStreamClickType;

final class AnchorHeadClickListener implements View.OnClickListener {
    private final LiveAnchorInfoPresenter presenter;

    AnchorHeadClickListener(LiveAnchorInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        if (presenter.callerContext.clickListener != null) {
            presenter.callerContext.clickListener.dispatchClick(UserProfile.fromQUser(presenter.photo.getUser()), LiveStreamClickType.UNKNOWN, 1);
        }
        presenter.callerContext.clickHandler.onClickAuthorHead(presenter.mAvatar, presenter.photo);
    }
}
