package com.velbeno.gifshow.profile.listener;

/** Told when the profile page's title (the user's name) is set. */
public interface TitleChangedListener {
    void onTitleChanged(CharSequence title);
}
