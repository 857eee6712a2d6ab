/*
 * Receives the cache's fetch result and paints its first entry into the fragment's inviter views,
 * reading the fragment's view fields directly.
 */
package com.velbeno.gifshow.message.group;

import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.message.user.UserInfoCache;

import java.util.List;

/**
 * Shows the inviter's avatar and name on the approve screen once the profile has been fetched.
 */
final class InviterInfoCallback implements UserInfoCache.UserInfoListener {
    private final GroupInviteApproveFragement fragment;

    InviterInfoCallback(GroupInviteApproveFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUsersLoaded(List list) {
        // Skips when there is nothing to show, the fragment is no longer added, or its views are
        // not bound.
        if (list == null || list.isEmpty() || !fragment.isAdded() || fragment.mTvInviterName == null) {
            return;
        }
        // Only the first entry is read; any others are ignored.
        UserSimpleInfo inviter = (UserSimpleInfo) list.get(0);
        fragment.mTvInviterName.setText(inviter.mName);
        fragment.mAvatarKwaiImageView.bindAvatar(inviter.toQUser(), HeadImageSize.MIDDLE);
    }
}
