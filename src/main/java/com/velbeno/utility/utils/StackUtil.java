/*
 * Stack-trace helpers. The native methods come from a library that the class's static block loads
 * only on API 23 and above. dumpAllThreads needs no native code: it formats
 * Thread.getAllStackTraces() itself.
 */
package com.velbeno.utility.utils;

import android.annotation.TargetApi;
import android.os.Build;


import java.util.Map;
import java.util.Set;

public class StackUtil {
    static {
        if (Build.VERSION.SDK_INT >= 23) {
            // Below API 23 no library is loaded, so callers must check SDK_INT before using any
            // native method here.
            SafeLibraryLoader.loadLibrary("ksutils");
        }
    }

    @TargetApi(23)
    public static native String dumpArtStackTrace();

    @TargetApi(23)
    public static native void dumpProcessStackTraceToFile(int i);

    @TargetApi(23)
    public static native void dumpProcessStackTraceToLogcat(int i, String str);

    @TargetApi(23)
    public static native String dumpProcessStackTraceToString();

    @TargetApi(23)
    public static native void dumpThreadStackTraceToFile(int i, int i2);

    @TargetApi(23)
    public static native void dumpThreadStackTraceToLogcat(int i, int i2, String str);

    @TargetApi(23)
    public static native String dumpThreadStackTraceToString(int i);

    /**
     * A null array gives an empty string. Otherwise the text starts with a newline and each frame
     * follows as a tab, "at " and the frame, so two frames give "\n\tat a\n\tat b\n".
     */
    private static String formatStackTrace(StackTraceElement[] stackTrace) {
        if (stackTrace == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        for (StackTraceElement stackTraceElement : stackTrace) {
            stringBuilder.append("\tat ");
            stringBuilder.append(stackTraceElement);
            stringBuilder.append('\n');
        }
        return stringBuilder.toString();
    }

    public static String dumpAllThreads() {
        // The map is a snapshot taken at this call; threads appear in the map's iteration order,
        // which is not defined.
        Set<Map.Entry<Thread, StackTraceElement[]>> set = Thread.getAllStackTraces().entrySet();
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry entry : set) {
            stringBuilder.append("Thread: ").append(((Thread) entry.getKey()).getName()).append("\n");
            // Each thread's block ends with an extra newline, leaving a blank line between
            // threads.
            stringBuilder.append(formatStackTrace((StackTraceElement[]) entry.getValue())).append("\n");
        }
        return stringBuilder.toString();
    }
}
