package com.velbeno.gifshow.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Serves the app's shared preference files to every process of the app (through
 * {@link com.velbeno.gifshow.util.storage.ProviderConfigStorage}), so that all of them read and write
 * one copy. The calls name the preference file: "getAll" answers its values, "edit" applies removals,
 * a clear and new values, then commits.
 */
public class KwaiPreferenceProvider extends ContentProvider {
  public static final String AUTHORITY = "com.kwai.android.gzone.preference";
  public static final String METHOD_GET_ALL = "getAll";
  public static final String METHOD_EDIT = "edit";
  public static final String KEY_VALUES = "values";
  public static final String KEY_REMOVES = "removes";
  public static final String KEY_CLEAR = "clear";
  public static final String KEY_RESULT = "result";

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle call(String method, String name, Bundle extras) {
    SharedPreferences prefs = getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    Bundle result = new Bundle();
    if (METHOD_GET_ALL.equals(method)) {
      HashMap<String, Object> values = new HashMap<>();
      for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
        Object value = entry.getValue();
        values.put(entry.getKey(), value instanceof Set ? new HashSet<>((Set<String>) value) : value);
      }
      result.putSerializable(KEY_VALUES, values);
    } else if (METHOD_EDIT.equals(method) && extras != null) {
      SharedPreferences.Editor editor = prefs.edit();
      if (extras.getBoolean(KEY_CLEAR)) {
        editor.clear();
      }
      ArrayList<String> removes = extras.getStringArrayList(KEY_REMOVES);
      if (removes != null) {
        for (String key : removes) {
          editor.remove(key);
        }
      }
      HashMap<String, Object> values = (HashMap<String, Object>) extras.getSerializable(KEY_VALUES);
      if (values != null) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
          Object value = entry.getValue();
          if (value instanceof String) {
            editor.putString(entry.getKey(), (String) value);
          } else if (value instanceof Integer) {
            editor.putInt(entry.getKey(), (Integer) value);
          } else if (value instanceof Long) {
            editor.putLong(entry.getKey(), (Long) value);
          } else if (value instanceof Float) {
            editor.putFloat(entry.getKey(), (Float) value);
          } else if (value instanceof Boolean) {
            editor.putBoolean(entry.getKey(), (Boolean) value);
          } else if (value instanceof Set) {
            editor.putStringSet(entry.getKey(), (Set<String>) value);
          }
        }
      }
      result.putBoolean(KEY_RESULT, editor.commit());
    }
    return result;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return null;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
