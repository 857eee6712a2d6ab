package com.velbeno.gifshow.message;

import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.message.user.UserInfoCache;

import java.util.List;

/**
 * The single chat's info page gets the user's fresh profile: it is kept and the page redrawn.
 */
final class SingleUserInfoCallback implements UserInfoCache.UserInfoListener {
    private final SingleUserInfoFragment fragment;

    SingleUserInfoCallback(SingleUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUsersLoaded(List list) {
        if (list != null && list.size() > 0 && fragment.isAdded()) {
            fragment.userInfo = (UserSimpleInfo) list.get(0);
            fragment.bindUserInfo();
        }
    }
}
