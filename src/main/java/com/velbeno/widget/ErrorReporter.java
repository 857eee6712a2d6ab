/*
 * Holds one global error callback in a public static field, null until assigned.
 */
package com.velbeno.widget;

public final class ErrorReporter {

  public interface ErrorListener {
    void onError(Throwable e);
  }

  public static ErrorListener errorListener = null;
}
