// Stand-in (com.kwai.breakpad, served by no registry): where saved crash records go when they are
// reported at the next start.
package com.kwai.breakpad;

import com.kwai.breakpad.message.ExceptionMessage;

import java.io.File;

import io.reactivex.Observable;

public interface ExceptionUploader {
    Observable<Boolean> uploadLogFile(File file, String bizName);

    void logEvent(String event, String message);

    void uploadException(ExceptionMessage exceptionMessage);

    File getUploadDir();
}
