/*
 * Resolves web entry keys to URLs. Built-in defaults come from the annotated constants of
 * WebEntryKey and are built once in the constructor. When hybrid is enabled, server entries saved
 * in the private "web_entries" preferences override them key by key, and saveEntries and getEntry
 * are synchronized on the single instance.
 */
package com.velbeno.gifshow.hybrid;

import android.content.Context;
import android.content.SharedPreferences;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.retrofit.tools.WebTools;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class WebEntryManager {
  private final HashMap<String, String> entries = new HashMap<>();
  private SharedPreferences preferences = GifshowApplication.getAppContext()
      .getSharedPreferences("web_entries", Context.MODE_PRIVATE);

  private static volatile WebEntryManager sInstance;

  public static WebEntryManager getInstance() {
    if (sInstance == null) {
      synchronized (WebEntryManager.class) {
        if (sInstance == null) {
          sInstance = new WebEntryManager();
        }
      }
    }
    return sInstance;
  }

  final synchronized void saveEntries(Map<String, String> entries) {
    // When disabled, the saved map is left untouched. Otherwise the whole file is replaced,
    // because clear and the puts share one editor, so keys missing from the new map disappear.
    if (!enabled) return;
    final SharedPreferences.Editor editor = preferences.edit();
    editor.clear();
    for (Map.Entry<String, String> entry : entries.entrySet()) {
      editor.putString(entry.getKey(), entry.getValue());
    }
    editor.apply();
  }

  private WebEntryManager() {
    // Build the default URL of every annotated entry key.
    for (Field f : WebEntryKey.class.getFields()) {
      WebEntryType annotation = f.getAnnotation(WebEntryType.class);
      if (annotation == null) {
        continue;
      }
      try {
        // f.get(null) reads a static field, and the cast expects a String constant.
        String key = (String) f.get(null);
        entries.put(key, WebTools.buildUrl(key, annotation.webType()));
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
  }

  public final synchronized String getEntry(String key) {
    // This one key always gets a freshly built feedback URL, bypassing both the defaults and the
    // saved entries.
    if ("feedback/index.html#/?appType=ksgzone".equals(key)) {
      return WebTools.buildUrl(key, WebTools.WebType.FEEDBACK);
    }

    if (!enabled) {
      return entries.get(key);
    }
    // A saved entry wins; a key never saved falls back to its default, and an unknown key returns
    // null.
    return preferences.getString(key, entries.get(key));
  }

  public static String getWebVersion() {
    return AppPreferences.getWebEntriesVersion();
  }

  /**
   * Read once when the singleton is created; field initializers, this one included, run before the
   * constructor body even though it is declared last.
   */
  public boolean enabled = AppPreferences.isEnableHybrid();
}
