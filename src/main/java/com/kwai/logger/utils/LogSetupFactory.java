package com.kwai.logger.utils;

import com.kwai.tracer.TraceConfig;

import java.io.File;

/**
 * Makes the writing setup of a log folder: the folder, the level mask and the default limits.
 */
public final class LogSetupFactory {
    private LogSetupFactory() {
    }

    public static LogSetup create(String logFolder, String logTag, int logLevel) {
        TraceConfig traceConfig = new TraceConfig(new File(logFolder));
        traceConfig.logLevel = logLevel;
        return new LogSetup(logTag, traceConfig);
    }

    public static final class LogSetup {
        public final String logTag;
        public final TraceConfig traceConfig;

        LogSetup(String logTag, TraceConfig traceConfig) {
            this.logTag = logTag;
            this.traceConfig = traceConfig;
        }
    }
}
