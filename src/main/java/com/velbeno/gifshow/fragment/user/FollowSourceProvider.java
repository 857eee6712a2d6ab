package com.velbeno.gifshow.fragment.user;

import com.velbeno.gifshow.entity.QUser;

/**
 * A user list page that tells where a follow made from one of its rows comes from.
 */
public interface FollowSourceProvider {
    String getFollowSource(QUser user);
}
