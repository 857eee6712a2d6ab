/*
 * Holds the protector's storage locations, all resolved once when the class loads, so the app
 * context must already exist then: a private directory named protector, two files inside it, and a
 * preferences store of the same name.
 */
package com.velbeno.gifshow.protector.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.prefs.PreferencesWrapper;

import java.io.File;

public final class ProtectorPaths {
  public static final File dir = GifshowApplication.getAppContext().getDir("protector", Context.MODE_PRIVATE);
  public static final File observerFile = new File(dir, "observer");

  public static final File crashCountFile = new File(dir, "crash_count");

  public static final SharedPreferences prefs =
          PreferencesWrapper.open(GifshowApplication.getAppContext(), "protector");
}
