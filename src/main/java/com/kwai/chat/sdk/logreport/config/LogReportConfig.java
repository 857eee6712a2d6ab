/*
 * Process-wide singleton holding the log report settings (root directories, size limit, upload
 * request and upload flag) and building the zip archive path on external storage.
 */
package com.kwai.chat.sdk.logreport.config;

import android.os.Environment;

public final class LogReportConfig {

    private static LogReportConfig instance = new LogReportConfig();
    public String[] logRootDirs;
    private String logFileName = "log.zip";
    /**
     * 1024 * 1024 * 1 = 1,048,576.
     */
    public int maxLogSize = 1024 * 1024 * 1;
    public UploadRequest uploadRequest;
    public boolean needUpload;

    private LogReportConfig() {
    }

    public static LogReportConfig getInstance() {
        return instance;
    }

    public  final String getLogFilePath(){
        return Environment.getExternalStorageDirectory()+"/"+logFileName;
    }

}
