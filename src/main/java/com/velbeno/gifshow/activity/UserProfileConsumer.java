package com.velbeno.gifshow.activity;

import com.velbeno.gifshow.model.response.UserProfileResponse;

import io.reactivex.functions.Consumer;

/**
 * The fetched profile of the current user: kept on the edit page, which then fills its rows
 * (address, birthday) from it.
 */
final class UserProfileConsumer implements Consumer<UserProfileResponse> {
    private final UserInfoEditActivity activity;

    UserProfileConsumer(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(UserProfileResponse response) {
        activity.userProfile = response.mUserProfile;
        activity.showUserInfo();
    }
}
