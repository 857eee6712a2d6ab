/*
 * Calls the navigation presenter's postNewFollowerNotify on every profile change, whether or not
 * it came from the server. This runs the same path as a click.
 */
package com.velbeno.gifshow.profile.presenter;

import com.velbeno.gifshow.profile.listener.ProfileChangeListener;

final class ProfileNavigationRefreshListener implements ProfileChangeListener {

    private final ProfileNavigationPresenter presenter;

    ProfileNavigationRefreshListener(ProfileNavigationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onProfileChanged(boolean fromServer) {
        ProfileNavigationPresenter presenter = this.presenter;
        presenter.postNewFollowerNotify();
    }

}
