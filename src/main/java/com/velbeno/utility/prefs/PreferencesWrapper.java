/*
 * open prefixes the file name, gets the store from AppConfig.obtainSharedPreferences and wraps it.
 * Every standard SharedPreferences call is forwarded unchanged. Bundle values pass through
 * bundleToString when written and stringToBundle when read, so a bundle key holds ordinary string
 * data in the store. newEditor returns a wrapper that offers putBundle; edit returns the same kind
 * of wrapper, but typed as a plain Editor.
 */
package com.velbeno.utility.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import com.velbeno.utility.AppConfig;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences wrapper that can also store Bundles as Base64 encoded strings.
 */
public class PreferencesWrapper implements SharedPreferences {

  public static final class EditorWrapper implements Editor {

    @Override public final void apply() { delegate.apply(); }

    @Override public final boolean commit() { return delegate.commit(); }

    @Override public final Editor clear() { delegate.clear(); return this; }

    @Override public final Editor putBoolean(String k, boolean v) { delegate.putBoolean(k, v); return this; }

    /**
     * A null bundle is written as a null string, so getBundle afterwards returns null for that
     * key.
     */
    public final Editor putBundle(String k, Bundle v) { delegate.putString(k, bundleToString(v)); return this; }

    @Override public final Editor putFloat(String k, float v) { delegate.putFloat(k, v); return this; }

    @Override public final Editor putInt(String k, int v) { delegate.putInt(k, v); return this; }

    @Override public final Editor putLong(String k, long v) { delegate.putLong(k, v); return this; }

    @Override public final Editor putString(String k, String v) { delegate.putString(k, v); return this; }

    @Override public final Editor remove(String k) { delegate.remove(k); return this; }

    @Override public final Editor putStringSet(String k, Set<String> v) { delegate.putStringSet(k, v); return this; }

    public EditorWrapper(Editor delegate) {
      this.delegate = delegate;
    }

    private Editor delegate;
  }

  private static String bundleToString(Bundle bundle) {
    if (bundle == null) {
      return null;
    }
    // The parcel is borrowed from a pool and must be recycled, so marshall runs before the finally
    // block releases it. Flag 0 is Base64.DEFAULT, which decode with the same flag reads back.
    Parcel parcel = Parcel.obtain();
    try {
      bundle.writeToParcel(parcel, 0);
      return Base64.encodeToString(parcel.marshall(), 0);
    } finally {
      parcel.recycle();
    }
  }

  private static Bundle stringToBundle(String s) {
    // Malformed Base64 makes decode throw IllegalArgumentException, which reaches the caller of
    // getBundle.
    byte[] bytes = Base64.decode(s, 0);
    Parcel parcel = Parcel.obtain();
    try {
      parcel.unmarshall(bytes, 0, bytes.length);
      // unmarshall leaves the read position at the end, so rewinding to 0 is needed; otherwise
      // createFromParcel starts reading from the end.
      parcel.setDataPosition(0);
      Bundle bundle = Bundle.CREATOR.createFromParcel(parcel);
      // Gives the bundle this class's loader, so Parcelable classes visible to it can be resolved
      // when values are read.
      bundle.setClassLoader(PreferencesWrapper.class.getClassLoader());
      return bundle;
    } finally {
      parcel.recycle();
    }
  }

  /**
   * Every file is opened under pref_id_ plus fileName; for example, settings becomes
   * pref_id_settings.
   */
  public static PreferencesWrapper open(Context context, String fileName) {
    SharedPreferences delegate = AppConfig.obtainSharedPreferences(context, "pref_id_" + fileName);
    return new PreferencesWrapper(delegate);
  }

  private PreferencesWrapper(SharedPreferences delegate) {
    this.delegate = delegate;
  }

  @Override public boolean contains(String arg0) { return delegate.contains(arg0); }

  @Override public Editor edit() { return newEditor(); }

  public final EditorWrapper newEditor() { return new EditorWrapper(delegate.edit()); }

  /**
   * Bundle entries appear here as their encoded strings.
   */
  @Override public Map<String, ?> getAll() { return delegate.getAll(); }

  @Override public boolean getBoolean(String arg0, boolean arg1) { return delegate.getBoolean(arg0, arg1); }

  /**
   * An absent key gives null. A key written by putString instead of putBundle is still fed to the
   * decoder, which may throw or produce a broken bundle.
   */
  public final Bundle getBundle(String key) { String value = delegate.getString(key, null); return value == null ? null : stringToBundle(value); }

  @Override public float getFloat(String arg0, float arg1) { return delegate.getFloat(arg0, arg1); }

  @Override public int getInt(String arg0, int arg1) { return delegate.getInt(arg0, arg1); }

  @Override public long getLong(String arg0, long arg1) { return delegate.getLong(arg0, arg1); }

  @Override public String getString(String arg0, String arg1) { return delegate.getString(arg0, arg1); }

  @Override public Set<String> getStringSet(String arg0, Set<String> arg1) { return delegate.getStringSet(arg0, arg1); }

  @Override public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener arg0) { delegate.registerOnSharedPreferenceChangeListener(arg0); }

  @Override public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener arg0) { delegate.unregisterOnSharedPreferenceChangeListener(arg0); }

  private SharedPreferences delegate;
}
