/*
 * Converts a Bundle into a JSON string and returns an empty string for a null bundle. On API 19
 * and later each entry is wrapped by JSONObject. On older devices the bundle's internal map is
 * read by reflection and serialized with Gson, and plain per-key puts are used when that read
 * yields null.
 */
package com.kwai.kanas.interfaces;

import android.os.Build;
import android.os.Bundle;

import com.kwai.kanas.util.ReflectUtils;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class BundleJson {
  /**
   * 将bundle转化为json
   * @param bundle bundle
   * @return json，bundle为null时返回空字符串
   */
  static String toJson(Bundle bundle) {
    if (bundle == null) {
      return "";
    }
    final JSONObject jsonObject = new JSONObject();
    final Set<String> keySet = bundle.keySet();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      for (String key : keySet) {
        try {
          // An entry whose put throws JSONException is dropped, so the output can hold fewer keys
          // than the bundle.
          jsonObject.put(key, JSONObject.wrap(bundle.get(key)));
        } catch (JSONException ignored) {
          // do nothing
        }
      }
      return jsonObject.toString();
    } else {
      final Map map = (Map) ReflectUtils.getField(bundle, "mMap");
      if (map != null) {
        return gson.toJson(map);
      } else {
        for (String key : keySet) {
          try {
            jsonObject.put(key, bundle.get(key));
          } catch (JSONException ignored) {
            // do nothing
          }
        }
        return jsonObject.toString();
      }
    }
  }

  private static final com.google.gson.Gson gson = new com.google.gson.Gson();
}
