package com.webank.normal.tools;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The face SDK's log: one call per level, each written to logcat under the caller's tag. Debug
 * and verbose lines only while the SDK's debug log is on; with a log file set, every line is also
 * appended to it.
 */
public final class LogUtil {
    private static boolean sDebug = true;
    private static String sOwner = "";
    private static File sLogFile;

    private LogUtil() {
    }

    /** Turns the debug and verbose lines on or off; owner heads each line of the log file. */
    public static void setDebugLog(boolean enabled, String owner) {
        sDebug = enabled;
        sOwner = owner;
    }

    /** Also appends every line to this file in the app's temporary folder. */
    public static void setLogFile(String name) {
        sLogFile = new File(System.getProperty("java.io.tmpdir"), name);
    }

    public static void verbose(String tag, String message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void debug(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void info(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void warn(String tag, String message) {
        write(Log.WARN, tag, message);
    }

    public static void error(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    private static void write(int priority, String tag, String message) {
        if (priority < Log.INFO && !sDebug) {
            return;
        }
        Log.println(priority, tag, String.valueOf(message));
        File file = sLogFile;
        if (file != null) {
            try (FileWriter out = new FileWriter(file, true)) {
                out.write(sOwner + " " + tag + ": " + message + "\n");
            } catch (IOException e) {
                Log.w("LogUtil", "log file " + file + ": " + e);
            }
        }
    }
}
