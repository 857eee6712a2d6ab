/*
 * Static logging front end: each call turns its tag into a WeCamera tag and, when a printer is
 * installed, hands the message, arguments and throwable to the printer's dispatch, which routes by
 * Android Log priority to one abstract method per level. With no printer, a level gate decides
 * whether the message is formatted and the throwable passed to errorHandler; Logger itself writes
 * no output. Static setup runs in source order, so the static block overwrites level after its
 * field initializer has run.
 */
package com.webank.mbank.wecamera.log;

import android.util.Log;

/**
 * 日志系统.
 */
public final class Logger {

    /**
     * Shared by all callers; it stays null until setPrinter is called, and setting it back to null
     * returns logging to the fallback path.
     */
    private static AbstractPrinter printer;
    private static int level = Log.ERROR;

    /**
     * The default handler ignores every call.
     */
    private static Callback errorHandler = new Callback() {
        @Override
        public final void handle(boolean debugger, Throwable tr) {
        }
    };

    public static void setPrinter(AbstractPrinter thePrinter) {
        printer = thePrinter;
    }

    public static void debug(String actionName, String message, Object... args) {
        actionName = buildTag(actionName);
        if (printer != null) {
            printer.dispatch(Log.DEBUG, actionName, null, message, args);
        } else if (level <= Log.DEBUG) {
            // debug and info format only when arguments are given, so a message that contains a
            // literal % but has no arguments is left as it is.
            if (args.length > 0) {
                message = String.format(message, args);
            }

            // Passing null makes reportThrowable return before it reaches the handler.
            reportThrowable(null);
        }
    }

    public static void info(String actionName, String message, Object... args) {
        actionName = buildTag(actionName);
        if (printer != null) {
            printer.dispatch(Log.INFO, actionName, null, message, args);
        } else if (level <= Log.INFO) {
            if (args.length > 0) {
                message = String.format(message, args);
            }

            reportThrowable(null);
        }
    }

    public static void warn(String actionName, String message, Object... args) {
        actionName = buildTag(actionName);
        if (printer != null) {
            printer.dispatch(Log.WARN, actionName, null, message, args);
        } else if (level <= Log.WARN) {
            reportThrowable(null);
        }
    }

    public static void error(String actionName, Throwable throwable, String message, Object... args) {
        actionName = buildTag(actionName);
        if (printer != null) {
            printer.dispatch(Log.ERROR, actionName, throwable, message, args);
        } else if (level <= Log.ERROR) {
            // Formats unconditionally; a message with format specifiers but no matching arguments
            // throws from String.format.
            message = String.format(message, args);

            // This is the only fallback path that can reach errorHandler, and it always sets
            // debugger to true.
            reportThrowable(throwable);
        }
    }

    private static void reportThrowable(Throwable throwable) {
        if (errorHandler != null) {
            if (throwable == null) {
                return;
            }
            errorHandler.handle(true, throwable);
        }
    }

    /**
     * Example: "CameraSurfaceView" becomes "WeCamera-CameraSurfaceView", and null becomes
     * "WeCamera".
     */
    private static String buildTag(String tag) {
        if (tag == null) {
            return "WeCamera";
        }

        return "WeCamera-" + tag;
    }

    public static abstract class AbstractPrinter {


        /**
         * Priorities outside VERBOSE through ERROR, such as ASSERT, match no case and are dropped.
         */
        public final void dispatch(int type, String actionName, Throwable throwable, String message, Object... args) {
            switch (type) {
                case Log.ERROR:
                    error(actionName, throwable, message, args);
                    break;
                case Log.WARN:
                    warn(actionName, throwable, message, args);
                    break;
                case Log.INFO:
                    info(actionName, throwable, message, args);
                    break;
                case Log.DEBUG:
                    debug(actionName, throwable, message, args);
                    break;
                case Log.VERBOSE:
                    verbose(actionName, throwable, message, args);
                    break;
            }
        }

        public abstract void verbose(String actionName, Throwable throwable, String message, Object... args);

        public abstract void debug(String actionName, Throwable throwable, String message, Object... args);

        public abstract void info(String actionName, Throwable throwable, String message, Object... args);

        public abstract void warn(String actionName, Throwable throwable, String message, Object... args);

        public abstract void error(String actionName, Throwable throwable, String message, Object... args);
    }

    public interface Callback {
        void handle(boolean debugger, Throwable tr);
    }

    static {
        // 10 is higher than every android.util.Log priority constant, so none of the fallback
        // level checks pass while level keeps this value.
        level = 10;
    }

    @SuppressWarnings("unused")
    private static Unconstructible holder = new Unconstructible();

    public static final class Unconstructible {

        private Unconstructible() {
        }
    }

}
