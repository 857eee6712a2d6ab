/*
 * Reads framework internals by reflection. init resolves the SharedPreferencesImpl mFile field and
 * fetches QueuedWork's static finisher collection, whose field and type depend on the API level.
 * getFile then uses the cached field to read the backing file of a SharedPreferences instance.
 * init must succeed before getFile or either finisher field is used.
 */
package kuaishou.perf.sp;

import android.content.SharedPreferences;
import android.os.Build;

import java.io.File;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import kuaishou.perf.util.tool.PerfLog;

public final class QueuedWorkReader {
  /**
   * Filled only below API 26. On 26 and up, finishers is filled instead, so readers must pick the
   * field with the same SDK check.
   */
  ConcurrentLinkedQueue<Runnable> pendingFinishers;
  LinkedList<Runnable> finishers;
  private Field mFileField;
  private Class<?> queuedWorkClass;
  private Field finishersField;
  private Field pendingWorkFinishersField;
  private Class<?> sharedPreferencesImplClass;

  /**
   * Returns false and logs if any lookup throws, and any field not yet reached stays null.
   */
  public final boolean init() {
    try {
      sharedPreferencesImplClass = Class.forName("android.app.SharedPreferencesImpl");
      mFileField = sharedPreferencesImplClass.getDeclaredField("mFile");
      mFileField.setAccessible(true);

      queuedWorkClass = Class.forName("android.app.QueuedWork");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        finishersField = queuedWorkClass.getDeclaredField("sFinishers");
        finishersField.setAccessible(true);
        finishers = (LinkedList<Runnable>) finishersField.get(null);
      } else {
        pendingWorkFinishersField = queuedWorkClass.getDeclaredField("sPendingWorkFinishers");
        pendingWorkFinishersField.setAccessible(true);
        pendingFinishers =
            (ConcurrentLinkedQueue<Runnable>) pendingWorkFinishersField.get(null);
      }
      return true;
    } catch (Exception e) {
      PerfLog.logException(e);
    }
    return false;
  }

  /**
   * Returns null if the reflective read throws.
   */
  final File getFile(SharedPreferences sp) {
    File f = null;
    try {
      f = (File) mFileField.get(sp);
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
    return f;
  }
}
