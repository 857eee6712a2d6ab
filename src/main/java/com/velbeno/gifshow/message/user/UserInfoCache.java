package com.velbeno.gifshow.message.user;

import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.retrofit.function.ResponseMapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Profiles of message partners: kept in memory by user id, written to the disk cache under
 * {@link #cacheKey}, and fetched in batches from the server when asked to load.
 */
public final class UserInfoCache {
    private static final UserInfoCache INSTANCE = new UserInfoCache();
    /** A cached profile stays valid for one week. */
    private static final long CACHE_DURATION = 7L * 24 * 60 * 60 * 1000;

    public final Map<String, UserSimpleInfo> userInfos = new ConcurrentHashMap<>();

    /** Receives the profiles a load brought back, in the order the server sent them. */
    public interface UserInfoListener {
        void onUsersLoaded(List list);
    }

    public static UserInfoCache getInstance() {
        return INSTANCE;
    }

    public static String cacheKey(String userId) {
        return "message_user_" + userId;
    }

    /**
     * The profile from memory, else from the disk cache, else a bare one holding only the id.
     */
    public UserSimpleInfo getUserInfo(String userId) {
        UserSimpleInfo info = userInfos.get(userId);
        if (info == null) {
            info = (UserSimpleInfo) CacheManager.getInstance().get(cacheKey(userId), UserSimpleInfo.class);
            if (info != null) {
                userInfos.put(info.mId, info);
            } else {
                info = new UserSimpleInfo(userId);
            }
        }
        return info;
    }

    /** Fetches one profile from the server; the listener gets it once stored. */
    public void loadUserInfo(String userId, UserInfoListener listener) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        GifshowApplication.getApiService().getUsersProfileBatch(userId).map(new ResponseMapper<>())
                .subscribe(new UserInfoLoadCallback(this, listener), new ErrorDialogConsumer());
    }

    /** Fetches the profiles of all the ids in one request. */
    public void fetchUserInfos(UserInfoListener listener, List<String> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return;
        }
        GifshowApplication.getApiService().getUsersProfileBatch(TextUtils.join(",", userIds)).map(new ResponseMapper<>())
                .subscribe(new UserInfoLoadCallback(this, listener), new ErrorDialogConsumer());
    }

    /** Keeps the profiles in memory and on disk. */
    void store(List<UserSimpleInfo> users) {
        for (UserSimpleInfo user : users) {
            if (user == null || user.mId == null) {
                continue;
            }
            userInfos.put(user.mId, user);
            CacheManager.getInstance().put(cacheKey(user.mId), user, UserSimpleInfo.class, System.currentTimeMillis() + CACHE_DURATION);
        }
    }
}
