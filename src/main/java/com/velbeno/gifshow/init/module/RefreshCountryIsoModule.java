/*
 * Once the home activity is displayed, or five seconds after it is created, fetches the country
 * ISO code on a background thread and stores it.
 */
package com.velbeno.gifshow.init.module;

import android.text.TextUtils;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.operations.CountryCodeFetcher;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class RefreshCountryIsoModule extends AppInitModule {
  @Override
  public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    runInBackgroundDelayed(new Runnable() {
      @Override
      public void run() {
        refreshCountryIso();
      }
    });
  }

  static void refreshCountryIso() {
    try {
      String countryIso = CountryCodeFetcher.getCountryIso();
      // An empty or null result leaves the previously stored code in place.
      if (!TextUtils.isEmpty(countryIso)) {
        AppPreferences.setCountryIso(countryIso);
      }
    } catch (Exception e) {
      // Any exception is printed and dropped, so a failed lookup never reaches the lifecycle
      // caller.
      ThrowableExtension.printStackTrace(e);
    }
  }
}
