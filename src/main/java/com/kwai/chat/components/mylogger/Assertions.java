/*
 * assertTrue throws AssertionError on any false condition, while reportError logs through MyLog
 * and throws only when throwOnError is set.
 */
package com.kwai.chat.components.mylogger;

/**
 * 断言与异常记录
 */
public final class Assertions {

    private static volatile boolean logEnabled = true;
    private static volatile boolean throwOnError = false;

    ///////////////////////////////////////////////////////////////////////////
    // 断言条件必须为true，否者抛出异常
    ///////////////////////////////////////////////////////////////////////////
    public static void assertTrue(boolean assertion, String message) {
        if (!assertion) {
            throw new AssertionError(message);
        }
    }

    /**
     * Logs through MyLog.error, which throws IllegalArgumentException if MyLog.init2 has not run;
     * with the defaults it logs and returns without throwing.
     */
    public static void reportError(String logTag, String message) {
        AssertionError assertionError = null;
        if (throwOnError) {
            assertionError = new AssertionError(message);
        }
        if (logEnabled) {
            MyLog.error(logTag, message, assertionError);
        }
        if (assertionError != null) {
            throw assertionError;
        }
    }


}
