/*
 * Sends tagged log messages to native code. Each public method formats "tag| message" and passes
 * it to nativeLog with a fixed level number, and setLogParam hands a configuration object to
 * native code. The static initializer loads the native libraries when the class is first used, so
 * the native methods are bound before any call reaches them.
 */
package com.kwai.video.arya.utils;

import com.kwai.video.arya.Arya;

public class Log {
    static {
        LibraryLoader.loadNativeLibraries();
    }

    private static String formatMessage(String tag, String message) {
        return tag + "| " + message;
    }

    /**
     * Appends only the throwable's message, not its stack trace; a null ex throws
     * NullPointerException here.
     */
    private static String formatMessage(String tag, String message, Throwable ex){
        return tag + "| " + message + " " + ex.getMessage();
    }

    /**
     * The levels passed to nativeLog rise from 0 for d through 1 for i and 2 for w to 3 for e.
     */
    public static void d(String tag, String message){
        nativeLog(0, formatMessage(tag, message));
    }

    public static void d(String tag, String message,Throwable ex){
        nativeLog(0, formatMessage(tag, message,ex));
    }

    public static void i(String tag,String message){
        nativeLog(1,formatMessage(tag, message));
    }

    public static void i(String tag,String message,Throwable ex){
        nativeLog(1,formatMessage(tag, message,ex));
    }

    public static void w(String tag,String message){
        nativeLog(2,formatMessage(tag, message));
    }

    public static void w(String tag,String message,Throwable ex){
        nativeLog(2,formatMessage(tag, message,ex));
    }

    public static void e(String tag,String message){
        nativeLog(3,formatMessage(tag, message));
    }

    public static void e(String tag,String message,Throwable ex){
        nativeLog(3,formatMessage(tag, message,ex));
    }

    public static void setLogParam(Arya.LogParam logParam){
        nativeSetLogParam(logParam);
    }

    private static native void nativeLog(int type, String message);
    private static native void nativeSetLogParam(Arya.LogParam logParam);
}
