/*
 * Writes a debug message under the IM_APP tag and drops any exception the logger throws.
 */
package com.kwai.imsdk.internal.util;

import com.kwai.chat.components.mylogger.MyLog;

/**
 * Log的一些帮助类
 */
public final class ImLogUtil {
  public static void log(final String msg) {
    try {
      MyLog.debug("IM_APP", msg);
    } catch (Exception e) {
    }
  }
}
