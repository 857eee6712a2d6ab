package com.velbeno.gifshow.profile.listener;

/**
 * Told when the profile's user changed; loading is true while the shown data is not yet the
 * server's answer (counts may still be unknown, -1).
 */
public interface ProfileChangeListener {
    void onProfileChanged(boolean loading);
}
