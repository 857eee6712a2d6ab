/*
 * Opens a named SharedPreferences file in private mode, readable only by the calling app.
 */
package kuaishou.perf.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {

  private PreferenceHelper() {
  }

  public static SharedPreferences getPreferences(Context context, String name) {
    return context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }
}
