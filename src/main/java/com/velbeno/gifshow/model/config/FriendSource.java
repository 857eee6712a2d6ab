package com.velbeno.gifshow.model.config;

/**
 * Where friends to follow are found: the phone's contacts or QQ.
 */
public enum FriendSource {
    CONTACTS,
    QQ
}
