package com.kwai.tracer;

/**
 * The process-wide settings of the log folder that uploads read (what is kept and how much).
 */
public final class TracerSettings {
    private static volatile TraceConfig sConfig;

    private TracerSettings() {
    }

    public static void setConfig(TraceConfig config) {
        sConfig = config;
    }

    public static TraceConfig getConfig() {
        return sConfig;
    }
}
