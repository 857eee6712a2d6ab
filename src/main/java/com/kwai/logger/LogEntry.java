/*
 * One log call (level, tag, message) held until the log service connects.
 */
package com.kwai.logger;

public final class LogEntry {
    public int level;
    public String tag;
    public String message;
}
