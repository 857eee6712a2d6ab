// Stand-in (com.kwai.breakpad, served by no registry): the app's hook that fills a crash record and
// writes its recent lifecycle and click logs next to it.
package com.kwai.breakpad;

import com.kwai.breakpad.message.ExceptionMessage;

import java.io.File;

public interface ExceptionMessageFetcher {
    ExceptionMessage fetchExceptionDetail(Throwable throwable, ExceptionMessage exceptionMessage);

    void writeLifecycleLog(File file);

    void writeClickLog(File file);
}
