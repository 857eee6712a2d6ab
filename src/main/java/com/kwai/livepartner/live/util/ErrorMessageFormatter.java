package com.kwai.livepartner.live.util;

/**
 * One-line description of a failure for the push logs: the exception's class and message, and
 * those of its root cause.
 */
public final class ErrorMessageFormatter {

    private ErrorMessageFormatter() {
    }

    public static String getErrorMessage(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(describe(throwable));
        Throwable cause = throwable;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        if (cause != throwable) {
            builder.append(" caused by ").append(describe(cause));
        }
        return builder.toString();
    }

    private static String describe(Throwable throwable) {
        String message = throwable.getMessage();
        return message == null ? throwable.getClass().getName() : throwable.getClass().getName() + ": " + message;
    }
}
