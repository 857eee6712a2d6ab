package com.velbeno.gifshow.operations;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.response.UserProfileResponse;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.Log;

/**
 * Background task run after a login and when the settings page shows: fetches the signed-in
 * user's profile and copies it into currentUser (as ProfileLoadInitModule does at home start).
 * Blocks its thread; a logged-out user or a failed request leaves currentUser as it was.
 */
public final class OperationsRunner implements Runnable {
    @Override
    public final void run() {
        if (!GifshowApplication.currentUser.isLogined()) {
            return;
        }
        try {
            UserProfileResponse response = GameLiveServices.liveService()
                .fetchUserProfile(GifshowApplication.currentUser.getId(), GifshowApplication.currentUser.getToken())
                .map(new ResponseMapper<>())
                .blockingFirst();
            if (response.mUserProfile != null) {
                response.mUserProfile.syncToQUser(GifshowApplication.currentUser);
            }
        } catch (RuntimeException e) {
            Log.d("@", "fail to refresh the current user's profile", e);
        }
    }
}
