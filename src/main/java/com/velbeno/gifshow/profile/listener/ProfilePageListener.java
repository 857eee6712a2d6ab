package com.velbeno.gifshow.profile.listener;

/** Told when the profile page starts loading and shows its progress. */
public interface ProfilePageListener {
    void onProgressShow();
}
