/*
 * At application creation, builds a QCurrentUser from the Application and stores it in the static
 * GifshowApplication.currentUser, without calling super.onApplicationCreate.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QCurrentUser;
import com.velbeno.gifshow.init.AppInitModule;

public class CurrentUserInitModule extends AppInitModule {
  @Override public final void onApplicationCreate(Application application) {
    GifshowApplication.currentUser = new QCurrentUser(application);
  }
}
