/*
 * Persists a JSON list of integer auto-activate types awaiting retry, kept in the "king_data"
 * preferences under one key, and replays the first of them through the manager. Every
 * read-modify-write holds one static lock, so concurrent add and remove calls within the process
 * do not lose each other's updates. A stored string that fails to parse is reported to Bugly and
 * treated as absent. Add then overwrites it with a fresh list, while remove leaves it untouched.
 */
package com.velbeno.gifshow.freetraffic;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.utility.prefs.PreferencesWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a JSON list of auto-activate types that still need a retry.
 */
public final class AutoActiveRetryStore {
  private static final Object lock = new Object();

  /**
   * Always appends type 3, even when it is already present, so repeated calls build lists like [3,
   * 3]. A missing or empty value starts a new list [3].
   */
  public static void addRetryType() {
    PreferencesWrapper preferencesWrapper = PreferencesWrapper.open(GifshowApplication.getAppContext(), "king_data");
    synchronized (lock) {
      String string = preferencesWrapper.getString("key_need_retry_auto_active", "");
      ArrayList arrayList = new ArrayList();
      if (TextUtils.isEmpty(string)) {
        arrayList.add(Integer.valueOf(3));
      } else {
        ArrayList storedTypes;
        try {
          storedTypes = (ArrayList) ApiGsonConfig.typeAdaptedGson.fromJson(string, new TypeToken<List<Integer>>() {
          }.getType());
        } catch (Exception e) {
          Bugly.postCatchedException(e);
          storedTypes = null;
        }
        if (storedTypes != null && storedTypes.size() > 0) {
          arrayList.addAll(storedTypes);
        }
        arrayList.add(Integer.valueOf(3));
      }
      preferencesWrapper.newEditor().putString("key_need_retry_auto_active", ApiGsonConfig.typeAdaptedGson.toJson(arrayList)).apply();
    }
  }

  public static void removeRetryType() {
    PreferencesWrapper preferencesWrapper = PreferencesWrapper.open(GifshowApplication.getAppContext(), "king_data");
    synchronized (lock) {
      String string = preferencesWrapper.getString("key_need_retry_auto_active", "");
      if (!TextUtils.isEmpty(string)) {
        ArrayList arrayList;
        try {
          arrayList = (ArrayList) ApiGsonConfig.typeAdaptedGson.fromJson(string, new TypeToken<List<Integer>>() {
          }.getType());
        } catch (Exception e) {
          Bugly.postCatchedException(e);
          arrayList = null;
        }
        if (arrayList != null) {
          // Uses the Object overload, not the index one, so it removes only the first occurrence
          // of 3 and [3, 3] becomes [3]. The list is rewritten even when nothing was removed.
          arrayList.remove(new Integer(3));
          preferencesWrapper.newEditor().putString("key_need_retry_auto_active", ApiGsonConfig.typeAdaptedGson.toJson(arrayList)).apply();
        }
      }
    }
  }

  /**
   * Returns null when nothing is stored or the stored value cannot be parsed.
   */
  private static List<Integer> loadRetryTypes() {
    PreferencesWrapper preferencesWrapper = PreferencesWrapper.open(GifshowApplication.getAppContext(), "king_data");
    synchronized (lock) {
      String string = preferencesWrapper.getString("key_need_retry_auto_active", "");
      List<Integer> list = null;
      if (!TextUtils.isEmpty(string)) {
        try {
          list = (List) ApiGsonConfig.typeAdaptedGson.fromJson(string, new TypeToken<List<Integer>>() {
          }.getType());
        } catch (Exception e) {
          Bugly.postCatchedException(e);
          list = null;
        }
      }
      return list;
    }
  }

  /**
   * Deletes the key outright rather than writing an empty list.
   */
  public static void clearRetryTypes() {
    PreferencesWrapper preferencesWrapper = PreferencesWrapper.open(GifshowApplication.getAppContext(), "king_data");
    synchronized (lock) {
      preferencesWrapper.newEditor().remove("key_need_retry_auto_active").apply();
    }
  }

  /**
   * Only the first stored type is activated. The list stays in place, so a later call replays it
   * again unless it is removed or cleared.
   */
  public static void retryActivation() {
    List<Integer> loadRetryTypes = loadRetryTypes();
    if (loadRetryTypes != null && loadRetryTypes.size() > 0) {
      FreeTrafficManager.getInstance().activateType(loadRetryTypes.get(0).intValue());
    }
  }
}
