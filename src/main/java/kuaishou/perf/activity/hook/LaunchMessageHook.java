/*
 * Wraps the original handler's message handling. For a launch-activity message, it reads the
 * intent field of msg.obj by reflection, reports begin with the target class name, lets the
 * original handler run, then reports end with the same name. Other messages pass straight through.
 */
package kuaishou.perf.activity.hook;

import android.content.Intent;
import android.os.Message;

import com.velbeno.utility.StringUtils;

import java.lang.reflect.Field;

import kuaishou.perf.activity.ActivitySwitchManager;
import kuaishou.perf.env.PerfConfig;

/**
 * Handler callback that reports the begin and end of handling the
 * ActivityThread launch-activity message and forwards every message to the
 * original handler.
 */
public final class LaunchMessageHook extends HandlerHookBase {

  private ActivitySwitchManager switchManager;

  public LaunchMessageHook(ActivitySwitchManager manager) {
    switchManager = manager;
  }

  public final boolean handleMessage(Message msg) {
    String intentActivityName = null;
    if (msg.what == launchActivityWhat) {
      // Any failure here, such as a missing field or a null component, is reported and leaves the
      // name null, which later skips the end report.
      try {
        /// ActivityThread.ActivityClientRecord now in msg.obj
        Object activityClientRecord = msg.obj;
        Field intentField = activityClientRecord.getClass().getDeclaredField("intent");
        intentField.setAccessible(true);
        Intent intent = (Intent) intentField.get(activityClientRecord);
        intentActivityName = intent.getComponent().getClassName();
        switchManager.onLaunchActivityCallBackFromAmsBegin(intentActivityName);
      } catch (Throwable t) {
        PerfConfig.getInstance().reporter.reportThrowable("handle_hooked_call_back_start", t);
      }
    }

    // handler must be set before the first message arrives, or this line throws.
    handler.handleMessage(msg);

    if (msg.what == launchActivityWhat) {
      try {
        if (!StringUtils.isEmpty((CharSequence) intentActivityName)) {
          switchManager.onLaunchActivityCallBackFromAmsEnd(intentActivityName);
        }
      } catch (Throwable t) {
        PerfConfig.getInstance().reporter.reportThrowable("handle_hooked_call_back_end", t);
      }
    }

    // Returning true marks the message as handled, so the Handler does not run its own
    // handleMessage for it again.
    return true;
  }
}
