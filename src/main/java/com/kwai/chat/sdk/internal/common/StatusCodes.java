/*
 * Static helpers for status codes: -1 is invalid, exactly 100 is success, 100 to 199 inclusive is
 * informational, and buildKey joins a sub key and a code.
 */
package com.kwai.chat.sdk.internal.common;

public final class StatusCodes {
  public static boolean isInvalid(int __status_code) {
    return -1 == __status_code;
  }

  public static boolean isSuccess(int __status_code) {
    return __status_code == 100;
  }

  public static boolean isInformational(int __status_code) {
    return __status_code >= 100 && __status_code <= 199;
  }

  public static String buildKey(String subKey, int keyCode) {
    // For example, buildKey("a", 5) returns "a_5".
    return subKey + "_" + keyCode;
  }
}
