// Stand-in (com.kwai.breakpad, served by no registry): the ANR handler's watcher of the system's
// trace folder; each trace file written there is saved as an ANR record.
package com.kwai.breakpad;

import android.os.FileObserver;

import java.io.File;

public final class AnrHandler$1 extends FileObserver {
    private final AnrHandler mHandler;
    private final String mPath;

    public AnrHandler$1(AnrHandler handler, String path) {
        super(path, FileObserver.CLOSE_WRITE);
        mHandler = handler;
        mPath = path;
    }

    @Override
    public void onEvent(int event, String fileName) {
        if (fileName != null) {
            mHandler.onTrace(new File(mPath, fileName));
        }
    }
}
