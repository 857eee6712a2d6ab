/*
 * Every public method funnels into write with a fixed priority. Write first drops the line if
 * needed, then formats the message, appends the stack of a Throwable found as the last argument,
 * and prints the result under one tag. Formatting never throws, so a bad pattern cannot break the
 * caller that is logging.
 */
package kuaishou.perf.util.tool;

import android.util.Log;

import java.util.Locale;

import kuaishou.perf.env.PerfConfig;

/**
 * The SDK's logcat logger. Messages are String.format patterns; with no arguments the message is
 * written as it is. Verbose, debug and info lines are written only while PerfConfig.logEnabled is
 * set; warnings and errors always.
 */
public final class PerfLog {

  private static final String TAG = "PerfMonitor";

  private PerfLog() {
  }

  /**
   * A null pattern gives "null". A pattern that does not fit its arguments, such as "%d" given a
   * String, comes back unformatted.
   */
  static String format(String message, Object... args) {
    if (message == null) {
      return "null";
    }
    if (args == null || args.length == 0) {
      return message;
    }
    try {
      // Locale.US keeps a value like 0.5 from printing as 0,5 under a device locale that uses a
      // decimal comma.
      return String.format(Locale.US, message, args);
    } catch (RuntimeException e) {
      return message;
    }
  }

  private static Throwable throwableOf(Object... args) {
    // Only the last argument counts, so a Throwable can both fill a %s in the pattern and have its
    // stack appended.
    if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
      return (Throwable) args[args.length - 1];
    }
    return null;
  }

  private static void write(int priority, String message, Object... args) {
    // Checked before formatting, so a dropped line costs no formatting work. Log.WARN and
    // Log.ERROR pass whatever the setting.
    if (priority < Log.WARN && !PerfConfig.getInstance().logEnabled) {
      return;
    }
    String text = format(message, args);
    Throwable throwable = throwableOf(args);
    if (throwable != null) {
      text = text + '\n' + Log.getStackTraceString(throwable);
    }
    Log.println(priority, TAG, text);
  }

  public static void verbose(String message, Object... args) {
    write(Log.VERBOSE, message, args);
  }

  public static void trace(String message, Object... args) {
    write(Log.VERBOSE, message, args);
  }

  public static void log(String message, Object... args) {
    write(Log.DEBUG, message, args);
  }

  public static void logFormat(String message, Object... args) {
    write(Log.DEBUG, message, args);
  }

  public static void debug(String message, Object... args) {
    write(Log.DEBUG, message, args);
  }

  public static void info(String message, Object... args) {
    write(Log.INFO, message, args);
  }

  public static void warn(String message, Object... args) {
    write(Log.WARN, message, args);
  }

  public static void error(String message, Object... args) {
    write(Log.ERROR, message, args);
  }

  /**
   * The throwable is also passed as a format argument, but "exception" has no specifier, so the
   * text is "exception" followed by the stack.
   */
  public static void logException(Throwable throwable) {
    write(Log.ERROR, "exception", throwable);
  }

  public static void logThrowable(Throwable throwable) {
    write(Log.ERROR, "throwable", throwable);
  }

  /**
   * Prints where it was called from (callers pass a new Throwable).
   */
  public static void printThrowable(Throwable throwable) {
    write(Log.DEBUG, "call stack", throwable);
  }
}
