/*
 * Per-tag on/off flags for logcat, file and console output, each with a getter and setter.
 */
package com.kwai.chat.components.mylogger;

/**
 * 日志开关
 */
public interface LogSwitch {

    public boolean isLogcatEnabled();

    public void setLogcatEnabled(boolean enabled);

    public boolean isFileEnabled();

    public void setFileEnabled(boolean enabled);

    public boolean isConsoleEnabled();

    public void setConsoleEnabled(boolean enabled);
}
