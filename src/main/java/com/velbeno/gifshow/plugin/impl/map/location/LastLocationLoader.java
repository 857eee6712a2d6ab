/*
 * Rebuilds the last saved location from a JSON string stored under "last_location" in the
 * provider's preferences, using a caller's factory so each MapLocation subclass gets back its own
 * type.
 */
package com.velbeno.gifshow.plugin.impl.map.location;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velbeno.gifshow.plugin.impl.map.MapLocation;
import com.velbeno.gifshow.plugin.impl.map.MapProviderHolder;

import org.json.JSONException;
import org.json.JSONObject;

public final class LastLocationLoader {

  public static <T extends MapLocation> T load(LocationFactory<T> factory) {
    T lastLocation = null;

    SharedPreferences prefs = MapProviderHolder.getProvider().getPreferences();

    // Null preferences (the empty provider), an empty stored string or malformed JSON all leave
    // the result null.
    if (prefs != null) {
      try {
        String jsonValue = prefs.getString("last_location", "");
        if (!TextUtils.isEmpty(jsonValue)) {
          JSONObject loc = new JSONObject(jsonValue);
          // Missing keys give NaN coordinates through optDouble and an empty address through
          // optString, so such a result reports isIllegalLocation as true.
          lastLocation = factory.create(
              loc.optDouble("mLatitude"),
              loc.optDouble("mLongitude"),
              loc.optString("mAddress"));
        }
      } catch (JSONException e) {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
      }
    }

    return lastLocation;
  }

  public interface LocationFactory<T extends MapLocation> {
    T create(double latitude, double longitude, String address);
  }
}
