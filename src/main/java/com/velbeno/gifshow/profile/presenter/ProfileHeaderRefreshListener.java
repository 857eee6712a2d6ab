/*
 * Redraws the header's user-derived views on each profile change. It notifies the shared QUser of
 * the change, then updates the verified badge, avatar, gender icon and following count from it.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.profile.listener.ProfileChangeListener;

final class ProfileHeaderRefreshListener implements ProfileChangeListener {

    private final ProfileHeaderPresenter presenter;

    ProfileHeaderRefreshListener(ProfileHeaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onProfileChanged(boolean fromServer) {
        ProfileHeaderPresenter presenter = this.presenter;
        presenter.user.notifyChanged();
        if (presenter.user.isVerified()) {
            presenter.mVipBadge.setVisibility(View.VISIBLE);
            presenter.mVipBadge.setImageResource(presenter.user.isBlueVerifiedType() ? R.drawable.profile_icon_authenticatede_blue_m_normal : R.drawable.profile_icon_authenticatede_yellow_m_normal);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            presenter.mVipBadge.setVisibility(View.INVISIBLE);
        }

        presenter.mAvatarView.setForegroundDrawable(presenter.getResources().getDrawable(R.drawable.foreground_avatar));
        presenter.mAvatarView.bindAvatar(presenter.user, HeadImageSize.BIG);

        // Blocked users get no gender icon.
        if (presenter.user.isBlocked()) {
            presenter.mGenderView.setVisibility(View.GONE);
        } else {
            presenter.mGenderView.setVisibility(View.VISIBLE);
            presenter.mGenderView.setImageResource(presenter.user.getSexResourceBig());
        }

        int numFollowing = presenter.user.getNumFollowing();
        // A server update reporting -1 following is skipped, so the text keeps its last value.
        // Local changes always write the number, even when it is -1.
        if (!fromServer || numFollowing != -1) {
            presenter.mFollowingTv.setText(String.valueOf(numFollowing));
        }
    }

}
