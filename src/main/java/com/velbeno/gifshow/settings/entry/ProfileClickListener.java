/*
 * Opens the current user's profile through the profile plugin when the header is clicked, passing
 * the presenter's activity and its root view.
 */
package com.velbeno.gifshow.settings.entry;

import android.view.View;

import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.utility.impl.ImplRegistry;

final class ProfileClickListener implements View.OnClickListener {
    private final MyProfileItem.MyProfilePresenter presenter;

    ProfileClickListener(MyProfileItem.MyProfilePresenter myProfilePresenter) {
        this.presenter = myProfilePresenter;
    }

    @Override
    public final void onClick(View view) {
        ImplRegistry.getInstance(ProfilePlugin.class).startMyProfileActivity(this.presenter.activity, this.presenter.getView());
    }
}
