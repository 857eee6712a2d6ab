/*
 * Connects the token plugin to the app. At creation it installs a provider that fetches a share
 * token from the API service. It enables the plugin each time the app comes to the foreground and
 * clears the stored shared token after each login.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.kwaitoken.ShareTokenMapper;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.plugin.kwaitoken.KwaiTokenPlugin;
import com.velbeno.plugin.kwaitoken.model.ShareToken;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.Observable;

public class KwaiTokenInitModule extends AppInitModule {
  @Override
  public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    ImplRegistry.getInstance(KwaiTokenPlugin.class).shareTokenProvider = new KwaiTokenPlugin.ShareTokenProvider() {
      @Override
      public final Observable<ShareToken> fetchShareToken(int ownerUid, String token) {
        // Sends an empty string as the third API argument, takes the response's data field and
        // maps it to a ShareToken, giving one mapped value per response.
        return GifshowApplication.getApiService().tokenShareToken(token, ownerUid, "")
            .map(respAny -> respAny.data)
            .map(ShareTokenMapper::toShareToken);
      }
    };
  }

  @Override
  public final void onForeground() {
    super.onForeground();
    ImplRegistry.getInstance(KwaiTokenPlugin.class).enabled = true;
  }

  @Override
  public final void onLoginFinished() {
    super.onLoginFinished();
    // Writes an empty string under KwaiTokenShared instead of removing the key; apply saves the
    // change asynchronously.
    ImplRegistry.getInstance(KwaiTokenPlugin.class).prefs.edit().putString("KwaiTokenShared", "").apply();
  }
}
