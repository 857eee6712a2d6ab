/*
 * Refreshes the IM user list through ShareContactsCache: with true right after login, and with
 * false each time the app returns to the foreground while a logged-in user exists.
 */
package com.velbeno.gifshow.init.module;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.ShareContactsCache;
import com.velbeno.gifshow.init.AppInitModule;

public class RefreshIMUserListModule extends AppInitModule {
  @Override
  public final void onLoginFinished() {
    new ShareContactsCache(GifshowApplication.getAppContext()).refreshImUsers(true);
  }

  @Override
  public final void onForeground() {
    // Both the user object and its login state are checked, so guests and the no-user case trigger
    // no refresh.
    if (null != GifshowApplication.currentUser) {
      if (GifshowApplication.currentUser.isLogined()) {
        new ShareContactsCache(GifshowApplication.getAppContext()).refreshImUsers(false);
      }
    }
  }
}
