/*
 * Records crash points as marker files in the app's files directory. markBeforeCrash creates a
 * flag for a point before a risky step and clearAfterCrash deletes it afterwards, so a flag that
 * survives into a later run means that step never finished. collectCrashed gathers such points,
 * and reportPendingCrashes passes each one to the listener as event 4.
 */
package kuaishou.perf.activity;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kuaishou.perf.util.tool.DebugHelper;
import kuaishou.perf.util.tool.FileHelper;
import kuaishou.perf.util.tool.PerfLog;

public final class CrashPointRecorder {
  public Listener listener;
  private Context context;

  public CrashPointRecorder(Context context, Listener listener) {
    this.listener = listener;
    this.context = context;
  }

  public final void reportPendingCrashes(List<Integer> pendingCrashes) {

    if (DebugHelper.isEnabled()) {
      DebugHelper.trigger();
    }

    // event 4: a hook crashed at the given crash point
    for (Integer p : pendingCrashes) {
      listener.onHookEvent(4, "", p, null);
    }
  }

  public final void markBeforeCrash(int beforeCrashPoint) {
    // An existing flag is left as it is, because it still marks the earlier unfinished step.
    if (FileHelper.exists(flagPath(beforeCrashPoint))) {
      PerfLog.warn("Last Time Crashed!! Should judgeIfCrash flag before");
    } else {
      FileHelper.touch(flagPath(beforeCrashPoint));
      PerfLog.debug("beforeCrashPoint Touched file: " + beforeCrashPoint);
    }
  }

  public final void clearAfterCrash(int afterCrashPoint) {
    PerfLog.debug("afterCrashPoint Deleted file: " + afterCrashPoint);
    String path = flagPath(afterCrashPoint);
    File file = new File(path);
    if (file.exists() && file.isFile()) {
      file.delete();
    }
  }

  private String flagPath(int point) {
    // For point 3 this gives <filesDir>/crash_point_3.flag, so each point has its own file.
    return context.getFilesDir() + File.separator + "crash_point_" + point + ".flag";
  }

  public final void collectCrashed(int beforeCrashPoint, ArrayList<Integer> crashedPoints) {
    if (FileHelper.exists(flagPath(beforeCrashPoint))) {
      crashedPoints.add(beforeCrashPoint);
    }
  }
}
