/*
 * Decodes every entry of the private "hybrid" SharedPreferences file, each a package name mapped
 * to a JSON HybridPackageEntity, into a map; HybridManager and PackageDeleteConsumer write through
 * the preferences field.
 */
package com.velbeno.gifshow.hybrid;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;

import java.util.HashMap;
import java.util.Map;

public final class HybridPackageStore {
  SharedPreferences preferences = GifshowApplication.getAppContext()
      .getSharedPreferences("hybrid", Context.MODE_PRIVATE);

  HybridPackageStore() {}

  @SuppressWarnings("unchecked")
  public final Map<String, HybridPackageEntity> loadAll() {
    Map<String, ?> map = preferences.getAll();
    Map<String, HybridPackageEntity> ret = new HashMap<>(map.size());
    for (Map.Entry<String, ?> entry : map.entrySet()) {
      HybridPackageEntity entity = ApiGsonConfig.typeAdaptedGson
          .fromJson((String) entry.getValue(), HybridPackageEntity.class);
      ret.put(entry.getKey(), entity);
    }
    return ret;
  }
}
