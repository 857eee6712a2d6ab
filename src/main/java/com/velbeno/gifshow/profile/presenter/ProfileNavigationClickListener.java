/*
 * Forwards every click on its view to the navigation presenter's postNewFollowerNotify. The
 * clicked view is not used.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

final class ProfileNavigationClickListener implements View.OnClickListener {

    private final ProfileNavigationPresenter presenter;

    ProfileNavigationClickListener(ProfileNavigationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.postNewFollowerNotify();
    }

}
