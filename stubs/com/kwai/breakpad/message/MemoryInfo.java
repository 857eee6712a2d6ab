// Stand-in (com.kwai.breakpad, served by no registry): memory figures saved with a crash.
package com.kwai.breakpad.message;

import java.io.Serializable;

public class MemoryInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int mTotalMB;
    public int mAvailableMB;
    public int mJavaHeapLimitMB;
    public int mJavaHeapMB;
    public int mVssMB;
    public int mRssMB;
    public int mPssMB;
    public int mThreadsCount;
    public int mFdCount;
}
