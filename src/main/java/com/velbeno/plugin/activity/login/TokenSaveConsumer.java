/*
 * Saves a successful login when the token response carries a user. It stores the token, copies the
 * user's profile fields into the current user, runs the login-success hook, records the head URLs
 * and finishes with RESULT_OK. A response without a user leaves the activity open and does
 * nothing.
 */
package com.velbeno.plugin.activity.login;

import android.app.Activity;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.response.TokenResponse;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.users.loader.LoginHelper;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

final class TokenSaveConsumer implements Consumer<TokenResponse> {
  private final KwaiTokenActivity activity;

  TokenSaveConsumer(KwaiTokenActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(TokenResponse response) {
    final KwaiTokenActivity activity = this.activity;
    final TokenResponse tokenResponse = response;
    if (tokenResponse.mUser != null) {
      // Records 10 as the last third-party platform before the token and profile are saved.
      AppPreferences.setLastThirdPlatform(10);
      GifshowApplication.currentUser.saveTokenResponse(tokenResponse);
      // The head URL and background URL lists are stored as JSON strings built by the shared
      // type-adapted Gson instance.
      GifshowApplication.currentUser.startEdit()
          .setId(tokenResponse.mUser.mId)
          .setKwaiId(tokenResponse.mUser.mKwaiId)
          .setName(tokenResponse.mUser.mName)
          .setSex(tokenResponse.mUser.mSex)
          .setAvatar(tokenResponse.mUser.mHeadUrl)
          .setAvatars(ApiGsonConfig.typeAdaptedGson.toJson(tokenResponse.mUser.mHeadUrls))
          .setBackground(tokenResponse.mUser.mProfileBgUrl)
          .setBackgrounds(ApiGsonConfig.typeAdaptedGson.toJson(tokenResponse.mUser.mProfileBgUrls))
          .commitChanges();
      LoginHelper.onLoginSuccess(null);
      if (tokenResponse.mUser != null) {
        AppPreferences.setLastUserHeadUrls(Arrays.asList(tokenResponse.mUser.mHeadUrls));
      }
      // RESULT_OK is set only on this path, after the user data and preferences have been written.
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    }
  }
}
