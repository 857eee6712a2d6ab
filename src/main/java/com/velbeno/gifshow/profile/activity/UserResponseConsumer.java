/*
 * Handles success of UserProfileActivity's user lookup. It does nothing once the page is
 * finishing. A response with no user ends the page with result code -10; otherwise the user is
 * stored on the activity and replaceFragment is called so the profile fragment can be built for
 * it.
 */
package com.velbeno.gifshow.profile.activity;

import com.velbeno.gifshow.model.response.UserResponse;

import io.reactivex.functions.Consumer;

final class UserResponseConsumer implements Consumer {

    private final UserProfileActivity activity;

    UserResponseConsumer(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        final UserProfileActivity activity = this.activity;
        UserResponse user = (UserResponse) object;
        if (!activity.isFinishing()) {
            if (user.mUser == null) {
                activity.setResult(-10);
                activity.finish();
            } else {
                activity.user = user.mUser;
                activity.replaceFragment();
            }
        }
    }
}
