/*
 * After the home activity is displayed, or five seconds after it is created, updates the stored
 * secure id on a background thread to GifshowApplication.platformName.
 */
package com.velbeno.gifshow.init.module;

import android.text.TextUtils;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;

/**
 * @see GifshowApplication#platformName
 */
public class UpdateLastSecureIDModule extends AppInitModule {
  @Override
  public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    runInBackgroundDelayed(new Runnable() {
      @Override
      public void run() {
        updateLastSecureId();
      }
    });
  }

  static void updateLastSecureId() {
    String secureId = AppPreferences.getSecureId();
    // Writes only over a non-empty stored value that differs ignoring case: "abc" against "ABC" is
    // left alone, and an empty stored value is never filled in.
    if (!TextUtils.isEmpty(secureId)
        && !secureId.equalsIgnoreCase(GifshowApplication.platformName)
        ) {
      AppPreferences.setSecureId(GifshowApplication.platformName);
    }
  }
}
