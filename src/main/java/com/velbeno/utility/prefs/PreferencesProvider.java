/*
 * Contract for obtaining SharedPreferences given a context, a file name and a mode.
 */
package com.velbeno.utility.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public interface PreferencesProvider {
  SharedPreferences getPreferences(Context context, String name, int mode);
}
