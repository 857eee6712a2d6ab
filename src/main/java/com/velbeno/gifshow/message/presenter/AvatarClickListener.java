package com.velbeno.gifshow.message.presenter;

import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.utility.impl.ImplRegistry;

final class AvatarClickListener implements View.OnClickListener {
    private final AvatarPresenter2 presenter;

    AvatarClickListener(AvatarPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        AvatarPresenter2 presenter2 = presenter;
        ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivity((GifshowActivity) presenter2.getActivity(), new UserProfileParams(presenter2.user.toQUser()));
    }
}
