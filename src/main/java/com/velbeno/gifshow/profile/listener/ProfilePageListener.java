package com.velbeno.gifshow.profile.listener;

/** Told on each change of the profile list's items; shows the progress. */
public interface ProfilePageListener {
    void onProgressShow();
}
