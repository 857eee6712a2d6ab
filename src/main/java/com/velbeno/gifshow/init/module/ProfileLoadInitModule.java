/*
 * When the home activity is created for a logged-in user, fetches that user's profile and copies
 * it onto the current user object.
 */
package com.velbeno.gifshow.init.module;

import android.os.Bundle;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.internal.functions.Functions;

public class ProfileLoadInitModule extends AppInitModule {
  @Override
  public final void onHomeActivityCreate(HomeActivity activity, Bundle savedInstanceState) {
    // Logged-out users trigger no request.
    if (GifshowApplication.currentUser.isLogined()) {
      GameLiveServices.liveService()
              .fetchUserProfile(GifshowApplication.currentUser.getId(), GifshowApplication.currentUser.getToken())
              .map(new ResponseMapper<>())
              .subscribe(response -> {
                // A response without a profile leaves the current user unchanged.
                if (response.mUserProfile != null) {
                  response.mUserProfile.syncToQUser(GifshowApplication.currentUser);
                }
              }, Functions.emptyConsumer());
    }
  }
}
