package com.velbeno.gifshow.profile.listener;

/** Told when the signed-in user changed their own info from the profile page (alias, settings). */
public interface UserUpdateListener {
    void onUserUpdated();
}
