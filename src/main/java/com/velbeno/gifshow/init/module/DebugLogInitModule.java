/*
 * At application creation, sets the gateway payment test mode from TestEnvConfig and installs a
 * logger that forwards each utility Log call to DebugLog.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.velbeno.gateway.pay.debug.GatewayTestMode;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.utility.Log;

public class DebugLogInitModule extends AppInitModule {
  @Override  public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);

    GatewayTestMode.setTestMode(TestEnvConfig.isGatewayPayDebug());
    // ERROR, WARN and INFO join tag and message with a space, so tag "Net" and message "timeout"
    // become "Net timeout". Any other level passes its level string, tag and message to
    // DebugLog.debug as separate arguments.
    Log.setLogger((lvl, tag, message, throwable) -> {
      switch (lvl) {
        case ERROR:
          DebugLog.error(tag + " " + message, throwable);
          break;
        case WARN:
          DebugLog.warning(tag + " " + message, throwable);
          break;
        case INFO:
          DebugLog.info(tag + " " + message, throwable);
          break;
        default:
          DebugLog.debug(lvl.getLevelString(), tag, message, throwable);
          break;
      }
    });
  }
}
