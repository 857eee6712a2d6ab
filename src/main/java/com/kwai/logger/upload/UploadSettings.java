package com.kwai.logger.upload;

import android.content.Context;

import com.kwai.tracer.TraceConfig;
import com.kwai.tracer.TracerSettings;

import java.io.File;

/**
 * Upload rules: how much log is kept before the oldest day folders are deleted, the largest zip
 * sent over a mobile network, where uploads go, and whether one is running.
 */
public final class UploadSettings {
    private static final UploadSettings sInstance = new UploadSettings();

    /** Day folders are named by this date pattern. */
    public final String dayPattern = "yyyy-MM-dd";
    public long maxLogSize = 100L * 1024 * 1024;
    public long maxMobileUploadSize = 2L * 1024 * 1024;
    public volatile boolean uploading;
    /** The upload endpoint; a setting, pointed at this machine for runs and tests. */
    public volatile String uploadUrl = "https://klog.example/rest/log/sdk/upload";

    private UploadSettings() {
    }

    /**
     * The kept size follows the upload settings of the log folder: its file count times its file
     * size.
     */
    public static UploadSettings getInstance() {
        TraceConfig config = TracerSettings.getConfig();
        if (config != null) {
            sInstance.maxLogSize = (long) config.maxBlockCount * config.maxBlockSize;
        }
        return sInstance;
    }

    /**
     * The log folders uploads are made from, or null before the log SDK is set up.
     */
    public static String[] getLogDirs(Context context) {
        TraceConfig config = TracerSettings.getConfig();
        return config == null ? null : new String[] {config.rootFolder.getPath()};
    }

    /**
     * The zip sits beside the log folder.
     */
    public String getZipPath() {
        TraceConfig config = TracerSettings.getConfig();
        return new File(config.rootFolder.getAbsoluteFile().getParentFile(),
                config.rootFolder.getName() + "_upload.zip").getPath();
    }
}
