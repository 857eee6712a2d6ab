/*
 * Runnable that reads a persisted upload flag and archives and uploads the logs only when the flag
 * is set; the held config is not read by run.
 */
package com.kwai.chat.sdk.logreport.config;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.internal.biz.SettingStore;
import com.kwai.chat.sdk.logreport.archive.LogArchiver;

public final class CheckUploadTask implements Runnable {

    final LogReportConfig config;

    public CheckUploadTask(LogReportConfig config) {
        this.config = config;
    }

    @Override
    public final void run() {
        MyLog.debug("upload file checkNeedUploadLog");
        //check need upload log;
        int upload = SettingStore.getInt("KEY_NEED_UPLOAD_LOG", 0);

        // A missing key reads as 0, so nothing is uploaded until a non-zero value is stored.
        if (upload != 0) {
            LogArchiver.archiveAndUpload();
        }
    }

}
