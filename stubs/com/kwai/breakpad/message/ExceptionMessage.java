// Stand-in for the crash SDK's exception record (com.kwai.breakpad, served by no registry): the
// fields the app fills before a crash is saved and reported.
package com.kwai.breakpad.message;

import java.io.Serializable;

public class ExceptionMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public int mPid;
    public int mTid;
    public long mCurrentTimeStamp;
    public long mUsageTimeMills;
    public String mBuglyEnabled = "";
    public String mVirtualApp = "";
    public String mCurrentActivity = "";
    public String mPhotoId = "";
    public String mLiveAuthorId = "";
    public String mLiveStreamId = "";
    public String mIsAppOnForeground = "";
    public String mThreadName = "";
    public String mProcessName = "";
    public String mMemoryInfo = "";
    public String mCrashType = getTypeCommon();
    public String mCrashDetail = "";

    public boolean isNativeCrash() {
        return false;
    }

    public String getTypeCommon() {
        return "COMMON";
    }

    public String getTypeHeapOOM() {
        return "HEAP_OOM";
    }

    public String getTypeThreadOOM() {
        return "THREAD_OOM";
    }

    public String getTypeFdOOM() {
        return "FD_OOM";
    }

    @Override
    public String toString() {
        return "type: " + mCrashType
                + "\npid: " + mPid + " tid: " + mTid + " thread: " + mThreadName + " process: " + mProcessName
                + "\ntime: " + mCurrentTimeStamp + " usage: " + mUsageTimeMills
                + "\nforeground: " + mIsAppOnForeground + " activity: " + mCurrentActivity
                + "\nphoto: " + mPhotoId + " live: " + mLiveAuthorId + "/" + mLiveStreamId
                + "\nvirtual app: " + mVirtualApp + " bugly: " + mBuglyEnabled
                + "\nmemory: " + mMemoryInfo
                + "\ndetail: " + mCrashDetail;
    }
}
