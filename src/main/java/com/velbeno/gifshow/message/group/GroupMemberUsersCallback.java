package com.velbeno.gifshow.message.group;

import com.velbeno.gifshow.message.user.UserInfoCache;

import java.util.List;

/**
 * Redraws the member grid once the members' profiles have been fetched into the user cache.
 */
final class GroupMemberUsersCallback implements UserInfoCache.UserInfoListener {
    private final GroupInfoFragment fragment;

    GroupMemberUsersCallback(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUsersLoaded(List list) {
        if (fragment.isAdded() && fragment.getPageList() != null) {
            fragment.getPageList().notifyDataSetChanged();
        }
    }
}
