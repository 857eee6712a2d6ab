/*
 * Supplies the map module's data file text, Context and SharedPreferences; MapProviderHolder falls
 * back to an empty one when none is set.
 */
package com.velbeno.gifshow.plugin.impl.map;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

public interface MapInfoProvider {
  String readText(String dataFileName) throws IOException;

  Context getContext();

  SharedPreferences getPreferences();
}
