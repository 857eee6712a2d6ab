/*
 * Sends every level method through one private log call, which writes to logcat and then forwards
 * to the Logger if one is set. The Logger is read once into a local per call, so a concurrent
 * setLogger cannot swap it mid-call.
 */
package com.velbeno.utility;

/**
 * The app's log: writes to logcat and, once {@link #setLogger} is called, hands each line to the
 * app's own logger as well.
 */
public final class Log {

  /**
   * Each level pairs a one-letter tag with the matching android.util.Log priority, which is what
   * logcat receives.
   */
  public enum Level {
    VERBOSE("V", android.util.Log.VERBOSE),
    DEBUG("D", android.util.Log.DEBUG),
    INFO("I", android.util.Log.INFO),
    WARN("W", android.util.Log.WARN),
    ERROR("E", android.util.Log.ERROR);

    private final String mLevelString;
    private final int mPriority;

    Level(String levelString, int priority) {
      mLevelString = levelString;
      mPriority = priority;
    }

    public String getLevelString() {
      return mLevelString;
    }

    public int getPriority() {
      return mPriority;
    }
  }

  public interface Logger {
    void log(Level level, String tag, String message, Throwable throwable);
  }

  /**
   * Volatile so a logger set on one thread is seen by logging on others; null means logcat only.
   */
  private static volatile Logger sLogger;

  private Log() {
  }

  public static void setLogger(Logger logger) {
    sLogger = logger;
  }

  public static void v(String tag, String message) {
    log(Level.VERBOSE, tag, message, null);
  }

  public static void v(String tag, String message, Throwable throwable) {
    log(Level.VERBOSE, tag, message, throwable);
  }

  public static void d(String tag, String message) {
    log(Level.DEBUG, tag, message, null);
  }

  public static void d(String tag, String message, Throwable throwable) {
    log(Level.DEBUG, tag, message, throwable);
  }

  public static void i(String tag, String message) {
    log(Level.INFO, tag, message, null);
  }

  public static void i(String tag, String message, Throwable throwable) {
    log(Level.INFO, tag, message, throwable);
  }

  public static void w(String tag, String message) {
    log(Level.WARN, tag, message, null);
  }

  public static void w(String tag, String message, Throwable throwable) {
    log(Level.WARN, tag, message, throwable);
  }

  public static void e(String tag, String message) {
    log(Level.ERROR, tag, message, null);
  }

  public static void e(String tag, String message, Throwable throwable) {
    log(Level.ERROR, tag, message, throwable);
  }

  public static void logException(Throwable throwable) {
    // A null throwable logs an empty message; a throwable without a message logs the text "null".
    log(Level.ERROR, "Log", throwable == null ? "" : String.valueOf(throwable.getMessage()), throwable);
  }

  public static String getStackTraceString(Throwable throwable) {
    return android.util.Log.getStackTraceString(throwable);
  }

  private static void log(Level level, String tag, String message, Throwable throwable) {
    // Logcat gets the message with the stack trace appended on a new line, with a null message
    // written as empty; the Logger still receives the original message and throwable unchanged.
    String text = message == null ? "" : message;
    if (throwable != null) {
      text = text + '\n' + android.util.Log.getStackTraceString(throwable);
    }
    android.util.Log.println(level.getPriority(), tag, text);
    Logger logger = sLogger;
    if (logger != null) {
      logger.log(level, tag, message, throwable);
    }
  }
}
