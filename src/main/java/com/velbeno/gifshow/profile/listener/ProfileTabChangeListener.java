package com.velbeno.gifshow.profile.listener;

/** Told when the profile's photo tab changed (tab ids: 0 liked, 1 game reviews, 2 public, 3 private). */
public interface ProfileTabChangeListener {
    void onTabChanged(int tabId);
}
