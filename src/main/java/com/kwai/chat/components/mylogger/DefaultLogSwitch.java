/*
 * Holds three on/off flags for one tag, starting with logcat off and file and console on;
 * LogSwitches creates one per tag on first use.
 */
package com.kwai.chat.components.mylogger;

/**
 * 日志开关默认实现
 */
public final class DefaultLogSwitch implements LogSwitch {

    private boolean logcatEnabled = false;
    private boolean fileEnabled = true;
    private boolean consoleEnabled = true;
    private String tag;

    public DefaultLogSwitch(String tag) {
        this.tag = tag;
    }

    /**
     * Getters and setters read and write the fields directly, with no checks or side effects.
     */
    @Override
    public final boolean isLogcatEnabled() {
        return logcatEnabled;
    }

    @Override
    public final void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }

    @Override
    public final boolean isFileEnabled() {
        return fileEnabled;
    }

    @Override
    public final void setFileEnabled(boolean enabled) {
        fileEnabled = enabled;
    }

    @Override
    public final boolean isConsoleEnabled() {
        return consoleEnabled;
    }

    @Override
    public final void setConsoleEnabled(boolean enabled) {
        consoleEnabled = enabled;
    }
}
