package com.kwai.chat.kwailink.log;

import java.io.File;

/**
 * Where and how long the link writes its log files.
 */
public final class LinkLogConfig {
    public final File logDir;
    public int logLevel = 63;
    public long expireTime = 259200000L;

    public LinkLogConfig(File logDir) {
        this.logDir = logDir;
    }
}
