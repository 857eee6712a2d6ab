/*
 * While the application attaches its base context, installs the JsonCodec that ReflectionHelper
 * uses. Objects go to and from JSON through the shared type-adapted Gson. The key "user" escapes
 * to the current user's id, and the name "DefaultPreferenceHelper" resolves to the app's
 * SharedPreferences.
 */
package com.velbeno.gifshow.init.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.smile.gifshow.annotation.json.JsonCodec;
import com.smile.gifshow.annotation.json.ReflectionHelper;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.util.AppSettings;

import java.lang.reflect.Type;

public class PreferenceInitModule extends AppInitModule {
  @Override
  public final void onApplicationAttachBaseContext(Context base) {
    super.onApplicationAttachBaseContext(base);
    ReflectionHelper.jsonCodec = new JsonCodec() {
      private SharedPreferences preferences;

      @Override
      public String toJson(Object object) {
        // Returns null for a null object; if Gson throws, the error is dropped and the empty
        // string is returned.
        String json = "";
        try {
          json = object == null ? null : ApiGsonConfig.typeAdaptedGson.toJson(object);
        } catch (Throwable ignore) {
        }
        return json;
      }

      @Override
      public String escape(String str) {
        // Any other input, or no current user, yields the empty string.
        if ("user".equals(str) && GifshowApplication.currentUser != null)
          return GifshowApplication.currentUser.getId();
        return "";
      }

      @Override
      public Object fromJson(String json) {
        // The preferences are fetched on first use and reused afterwards.
        if (preferences == null) {
          preferences = AppSettings.getPreferences();
        }
        return "DefaultPreferenceHelper".equals(json) ? preferences : null;
      }

      @Override
      public <D> D fromJsonAs(String value, Type type) {
        Object result = null;
        try {
          // A parse failure leaves result null, so callers get null instead of an exception.
          result = ApiGsonConfig.typeAdaptedGson.fromJson(value, type);
        } catch (Throwable t) {
        }
        // Unchecked cast: a result of the wrong type only fails where the caller uses it as D.
        return (D) result;
      }
    };
  }
}
