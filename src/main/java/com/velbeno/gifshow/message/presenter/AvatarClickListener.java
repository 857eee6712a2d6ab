/*
 * Click handler for a message avatar that opens the profile screen of the presenter's user through
 * the profile plugin from the registry. The presenter's activity must be a GifshowActivity, since
 * it is cast to one.
 */
package com.velbeno.gifshow.message.presenter;

import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.utility.impl.ImplRegistry;

final class AvatarClickListener implements View.OnClickListener {
    private final MessageAvatarPresenter presenter;

    AvatarClickListener(MessageAvatarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        MessageAvatarPresenter presenter2 = presenter;
        ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivity((GifshowActivity) presenter2.getActivity(), new UserProfileParams(presenter2.user.toQUser()));
    }
}
