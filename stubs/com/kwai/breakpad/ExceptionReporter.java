// Part of the crash SDK stand-in (com.kwai.breakpad, served by no registry): reports the records
// saved in a folder (*.dump) to the uploader, then deletes them.
package com.kwai.breakpad;

import com.kwai.breakpad.message.ExceptionMessage;

import java.io.File;

public abstract class ExceptionReporter {
    private ExceptionUploader mUploader;

    public void setUploader(ExceptionUploader uploader) {
        mUploader = uploader;
    }

    abstract Class<? extends ExceptionMessage> messageType();

    public void reportExceptions(File dir) {
        File[] dumps = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(DumpFiles.SUFFIX));
        if (dumps == null || mUploader == null) {
            return;
        }
        for (File dump : dumps) {
            ExceptionMessage message = DumpFiles.load(dump, messageType());
            if (message != null) {
                mUploader.uploadException(message);
            } else {
                mUploader.logEvent("exception_dump_unreadable", dump.getName());
            }
            dump.delete();
        }
    }
}
