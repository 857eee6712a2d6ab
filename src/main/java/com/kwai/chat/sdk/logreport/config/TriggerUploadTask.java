/*
 * Runnable that archives and uploads the logs with no flag check, unlike CheckUploadTask; run does
 * not read the held config.
 */
package com.kwai.chat.sdk.logreport.config;

import com.kwai.chat.sdk.logreport.archive.LogArchiver;

public final class TriggerUploadTask implements Runnable {

    final LogReportConfig config;

    public TriggerUploadTask(LogReportConfig config) {
        this.config = config;
    }

    @Override
    public final void run() {
        LogArchiver.archiveAndUpload();
    }

}
