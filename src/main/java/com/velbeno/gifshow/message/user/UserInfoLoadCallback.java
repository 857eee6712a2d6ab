/*
 * UserInfoCache's loads subscribe this as the success consumer. The profiles are stored before the
 * listener runs, so a listener that reads the cache sees the stored ones.
 */
package com.velbeno.gifshow.message.user;

import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.model.response.MessageUsersResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Stores the profiles of a batch answer in the cache, then hands them to the listener.
 */
public final class UserInfoLoadCallback implements Consumer<MessageUsersResponse> {
    private final UserInfoCache cache;
    private final UserInfoCache.UserInfoListener listener;

    public UserInfoLoadCallback(UserInfoCache cache, UserInfoCache.UserInfoListener listener) {
        this.cache = cache;
        this.listener = listener;
    }

    @Override
    public final void accept(MessageUsersResponse response) {
        // A response with no user list counts as an empty one, so store() and the listener never
        // receive null.
        List<UserSimpleInfo> users = response.mUsers != null ? response.mUsers : new ArrayList<UserSimpleInfo>();
        cache.store(users);
        if (listener != null) {
            listener.onUsersLoaded(users);
        }
    }
}
