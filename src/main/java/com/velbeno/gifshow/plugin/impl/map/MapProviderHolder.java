/*
 * Holds one static MapInfoProvider; until setProvider runs, getProvider returns a fallback whose
 * text is empty and whose Context and preferences are null.
 */
package com.velbeno.gifshow.plugin.impl.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public final class MapProviderHolder {
  private static MapInfoProvider sProvider;
  private static final MapInfoProvider EMPTY_PROVIDER = new MapInfoProvider() {
    @Override
    public String readText(String dataFileName) {
      return "";
    }

    @Override
    public Context getContext() {
      return null;
    }

    @Override
    public SharedPreferences getPreferences() {
      // These null preferences make LastLocationLoader.load return null without reading anything.
      return null;
    }
  };

  public static MapInfoProvider getProvider() {
    return sProvider == null ? EMPTY_PROVIDER : sProvider;
  }

  public static void setProvider(@NonNull MapInfoProvider provider) {
    sProvider = provider;
  }
}
