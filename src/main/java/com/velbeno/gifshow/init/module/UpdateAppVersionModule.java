/*
 * After the home activity is displayed, or five seconds after it is created, compares
 * GifshowApplication.manufacturer with the last stored app version on a background thread. On a
 * change it re-registers cached push tokens after a delay and refreshes UserNameFormatter.
 */
package com.velbeno.gifshow.init.module;

import android.text.TextUtils;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.push.PushManager;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.utility.ThreadUtils;

public class UpdateAppVersionModule extends AppInitModule {
  @Override
  public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    runInBackgroundDelayed(() -> {
      // TextUtils.equals treats two nulls as equal; stored "1.0" against current "1.1" differs, so
      // the block runs.
      if (!TextUtils.equals(GifshowApplication.manufacturer, AppPreferences.getLastAppVersion())) {
        // Push tokens are registered 5000 ms later, while the name refresh below runs right away.
        ThreadUtils.postDelayed(() ->PushManager.Holder.getInstance().registerCachedTokens(),
            5000);
        UserNameFormatter.refresh();
      }
      // Written on every run, so the block above runs once per version change; with "1.1" stored,
      // the next launch skips it.
      AppPreferences.setLastAppVersion(GifshowApplication.manufacturer);
    });
  }
}
