package com.velbeno.gifshow.activity;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;

/**
 * Saves what the edit page changed and the account does not have yet: the sex, the birthday (epoch
 * seconds) and the city code, one request each, on the calling (background) thread. A saved sex is
 * also kept on this device; any saved change raises the "user info changed" signal.
 */
final class UserInfoSaveTask implements Runnable {
    private final UserInfoEditActivity activity;

    UserInfoSaveTask(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean changed = false;
        try {
            String sex = activity.sex;
            if (!StringUtils.isEmpty(sex) && !sex.equals(GifshowApplication.currentUser.getSex())) {
                GameLiveServices.liveService().modifyUserSex(sex).map(new ResponseMapper<>()).blockingFirst();
                GifshowApplication.currentUser.startEdit().setSex(sex).commitChanges();
                changed = true;
            }
            if (!StringUtils.isEmpty(activity.birthdayTimestamp)) {
                GameLiveServices.liveService().modifyUserBirthday(activity.birthdayTimestamp).map(new ResponseMapper<>()).blockingFirst();
                changed = true;
            }
            if (!StringUtils.isEmpty(activity.addressCode)) {
                GameLiveServices.liveService().modifyUserCity(activity.addressCode).map(new ResponseMapper<>()).blockingFirst();
                changed = true;
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        if (changed) {
            UserInfoEditActivity.notifyUserInfoChanged();
        }
    }
}
