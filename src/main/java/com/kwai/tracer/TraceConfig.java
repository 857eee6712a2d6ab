package com.kwai.tracer;

import java.io.File;

/**
 * How a log folder is written and kept: the folder, the level mask, per-day file count and size,
 * the buffer that triggers a flush, the flush interval, the file extension and how long day
 * folders are kept (ms).
 */
public final class TraceConfig {
    public File rootFolder;
    public int logLevel = 63;
    public int maxBlockCount = 36;
    public int maxBlockSize = 1024 * 1024;
    public int bufferSize = 4096;
    public long flushInterval = 15000;
    public String fileExt = ".log";
    public long keepPeriod = 3L * 24 * 60 * 60 * 1000;

    public TraceConfig(File rootFolder) {
        this.rootFolder = rootFolder;
    }
}
