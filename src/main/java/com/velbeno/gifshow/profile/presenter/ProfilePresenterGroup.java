/*
 * Composes the profile screen's tab, header and header-background presenters. The tab presenter is
 * bound to the profile_switcher view id, and the others are added without one.
 */
package com.velbeno.gifshow.profile.presenter;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;

public final class ProfilePresenterGroup extends PresenterV2 {

    public ProfilePresenterGroup() {
        add(R.id.profile_switcher, new ProfileTabPresenter());
        add(new ProfileHeaderPresenter());
        add(new HeaderBackgroundPresenter());
    }

}
