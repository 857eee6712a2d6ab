/*
 * On each home activity create, refreshes the current user's token by sending its pass token and
 * sid to the API, and saves the mapped response on the user.
 */
package com.velbeno.gifshow.init.module;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.internal.functions.Functions;

public class TokenInitModule extends AppInitModule {

  @SuppressLint("CheckResult")
  @Override
  public final void onHomeActivityCreate(HomeActivity homeActivity, Bundle savedInstanceState) {
    // The Disposable from subscribe is not kept, which the CheckResult suppression covers; errors
    // go to an empty consumer, so a failed refresh is dropped.
    GifshowApplication.getApiService()
        .refreshToken(GifshowApplication.currentUser.getPassToken(),
            GifshowApplication.currentUser.getSid())
        .map(new ResponseMapper<>())
        .subscribe(response -> {
              GifshowApplication.currentUser.saveTokenResponse(response);
            }
            , Functions.emptyConsumer());
  }
}
