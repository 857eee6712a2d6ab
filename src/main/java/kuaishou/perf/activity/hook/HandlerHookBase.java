package kuaishou.perf.activity.hook;

import android.os.Handler;

import kuaishou.perf.util.reflect.app.ActivityThread;

public abstract class HandlerHookBase implements Handler.Callback {
  /**
   * Resolved once, when the class loads.
   */
  public static final int launchActivityWhat = ActivityThread
      .H.LAUNCH_ACTIVITY.get();

  /**
   * Original handler that messages are forwarded to.
   */
  public Handler handler;

}
