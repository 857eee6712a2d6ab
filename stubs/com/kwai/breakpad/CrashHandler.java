// Stand-in (com.kwai.breakpad, served by no registry): what the Java, native and ANR handlers share,
// the uploader their records go to.
package com.kwai.breakpad;

public abstract class CrashHandler {
    private ExceptionUploader mUploader;

    public void setUploader(ExceptionUploader uploader) {
        mUploader = uploader;
    }

    public ExceptionUploader getUploader() {
        return mUploader;
    }
}
