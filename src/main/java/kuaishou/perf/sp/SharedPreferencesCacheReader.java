/*
 * Locates, by reflection, the framework's static cache of SharedPreferences instances and keeps a
 * reference to this app's inner map. The monitor rescans that map on a timer to find newly created
 * instances.
 */
package kuaishou.perf.sp;

import android.os.Build;
import android.util.ArrayMap;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.util.tool.PerfLog;

final class SharedPreferencesCacheReader {
  Map<String, Object> sharedPreferencesMap;
  private Class contextImplClass;
  private Field sharedPrefsField;

  /**
   * 通过反射读取ContextImpl中缓存SharedPreference的Map
   */
  final boolean init() {
    try {
      contextImplClass = Class.forName("android.app.ContextImpl");

      // The cache field has a different name above API 23.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
        sharedPrefsField = contextImplClass.getDeclaredField("sSharedPrefsCache");
      } else {
        sharedPrefsField = contextImplClass.getDeclaredField("sSharedPrefs");
      }
      sharedPrefsField.setAccessible(true);

      // From API 19 the static field is an ArrayMap keyed by package name, so the current
      // application's entry is taken.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        sharedPreferencesMap =
            (Map<String, Object>) ((ArrayMap) sharedPrefsField.get(null)).get(
                PerfConfig.getInstance().application.getPackageName());
      } else {
        // API19之前的Map用的是HashMap；
        sharedPreferencesMap = (HashMap<String, Object>) sharedPrefsField.get(null);
      }
      // A missing field or a failed cast lands in the catch and yields false.
      return true;
    } catch (Exception e) {
      PerfLog.logException(e);
    }
    return false;
  }
}
