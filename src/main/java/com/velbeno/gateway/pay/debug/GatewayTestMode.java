/*
 * Process-wide static switch, false by default, that TestHostInterceptor reads on every request.
 */
package com.velbeno.gateway.pay.debug;

public final class GatewayTestMode {
  private static boolean testMode = false;

  public static void setTestMode(boolean flag) {
    testMode = flag;
  }

  public static boolean isTestMode() {
    return testMode;
  }
}
