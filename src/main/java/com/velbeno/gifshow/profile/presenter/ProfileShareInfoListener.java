/*
 * Tells the ProfileSharePresenter to recompute its share visibility each time profile info
 * arrives. The UserProfile passed in is not read.
 */
package com.velbeno.gifshow.profile.presenter;

import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.profile.listener.ProfileInfoListener;

final class ProfileShareInfoListener implements ProfileInfoListener {

    private final ProfileSharePresenter presenter;

    ProfileShareInfoListener(ProfileSharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onProfileInfo(UserProfile userProfile) {
        this.presenter.updateShareVisibility();
    }

}
