package com.velbeno.gifshow.profile.listener;

/** Told when the profile's user was blocked or unblocked by the signed-in user. */
public interface UserBlockListener {
    void onBlockChanged(boolean blocked);
}
