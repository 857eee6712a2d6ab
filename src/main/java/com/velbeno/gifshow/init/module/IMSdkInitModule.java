/*
 * Drives the IM SDK through the message plugin across the app's lifecycle. On creation in the main
 * or message process it initializes the plugin and sets sdkReady. Only the main process then logs
 * the IM SDK in or out by user state, and login completion repeats that decision. Foreground and
 * background hooks turn SDK logging on or off on delayed background tasks in those two processes,
 * gated by sdkReady.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.kwai.imsdk.KwaiIMManager;
import com.kwai.imsdk.internal.util.ProcessUtil;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.plugin.impl.message.MessagePlugin;
import com.velbeno.utility.impl.ImplRegistry;

public class IMSdkInitModule extends AppInitModule {
  /**
   * Set only after plugin init in this process; onForeground checks it inside its delayed task,
   * while onBackground checks it before scheduling.
   */
  boolean sdkReady;

  @Override
  public final void onApplicationCreate(Application application) {
    String processName = ProcessUtil.getProcessName(application);

    if (ProcessUtil.isMainProcess(application, processName)
            || ProcessUtil.isMessageProcess(application, processName)) {
      ImplRegistry.getInstance(MessagePlugin.class).init();
      sdkReady = true;
      // The message process initializes the plugin but never logs in or out here.
      if (ProcessUtil.isMainProcess(application, processName)) {
        if (GifshowApplication.currentUser.isLogined()) {
          ImplRegistry.getInstance(MessagePlugin.class).loginIMSDK();
        } else {
          ImplRegistry.getInstance(MessagePlugin.class).logout();
        }
      }
    }
  }

  @Override
  public final void onLoginFinished() {
    String processName =
            ProcessUtil.getProcessName(GifshowApplication.getAppContext());

    // User state is re-read after login finishes, so a flow that ends with no logged-in user logs
    // the SDK out.
    if (ProcessUtil.isMainProcess(GifshowApplication.getAppContext(), processName)) {
      if (GifshowApplication.currentUser.isLogined()) {
        ImplRegistry.getInstance(MessagePlugin.class).loginIMSDK();
      } else {
        ImplRegistry.getInstance(MessagePlugin.class).logout();
      }
    }
  }

  @Override
  public final void onForeground() {
    super.onForeground();
    String processName = ProcessUtil.getProcessName(GifshowApplication.getAppContext());

    if (ProcessUtil.isMainProcess(GifshowApplication.getAppContext(), processName)
            || ProcessUtil.isMessageProcess(GifshowApplication.getAppContext(), processName)) {
      // sdkReady is read when the task runs, not when it is scheduled; the task also resets the
      // plugin's retry counter before enabling logging.
      this.runInBackgroundDelayed(() -> {
        if (sdkReady) {
          ImplRegistry.getInstance(MessagePlugin.class).resetRetryTimes();
          KwaiIMManager.getInstance();
          KwaiIMManager.setLogEnabled(true);
        }
      });
    }
  }

  @Override
  public final void onBackground() {
    super.onBackground();
    String processName = ProcessUtil.getProcessName(GifshowApplication.getAppContext());

    if ((ProcessUtil.isMainProcess(GifshowApplication.getAppContext(), processName) ||
            ProcessUtil.isMessageProcess(GifshowApplication.getAppContext(), processName))
            && sdkReady) {
      this.runInBackgroundDelayed(() -> {
        KwaiIMManager.getInstance();
        KwaiIMManager.setLogEnabled(false);
      });
    }
  }
}
