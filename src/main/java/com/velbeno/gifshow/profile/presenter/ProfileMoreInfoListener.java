/*
 * Asks the ProfileMorePresenter to recompute its more-entry visibility each time profile info
 * arrives. The UserProfile argument is not read.
 */
package com.velbeno.gifshow.profile.presenter;

import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.profile.listener.ProfileInfoListener;

final class ProfileMoreInfoListener implements ProfileInfoListener {

    private final ProfileMorePresenter presenter;

    ProfileMoreInfoListener(ProfileMorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onProfileInfo(UserProfile userProfile) {
        this.presenter.updateMoreVisibility();
    }

}
