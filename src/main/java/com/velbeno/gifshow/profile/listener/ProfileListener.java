package com.velbeno.gifshow.profile.listener;

/** Told when the signed-in user followed or unfollowed the profile's user. */
public interface ProfileListener {
    void onFollowed();

    void onUnfollowed();
}
