package com.velbeno.gifshow.profile.listener;

import com.velbeno.gifshow.entity.UserProfile;

/** Told when the user's profile info has been loaded. */
public interface ProfileInfoListener {
    void onProfileInfo(UserProfile userProfile);
}
