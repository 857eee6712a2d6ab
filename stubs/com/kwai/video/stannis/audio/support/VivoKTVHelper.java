// Stand-in for the Stannis engine's vivo karaoke (in-ear monitor) helper (outside native SDK).
package com.kwai.video.stannis.audio.support;

import android.content.Context;

/** No karaoke device is present in the stand-in, so every request is a no-op that is recorded. */
public final class VivoKTVHelper {
    private static VivoKTVHelper sInstance;
    private boolean mOpened;
    private int mPlayFeedback;
    private int mMicVolume;
    private int mCustomMode;

    public static synchronized VivoKTVHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VivoKTVHelper();
        }
        return sInstance;
    }

    public boolean isDeviceSupportKaraoke() {
        return false;
    }

    public void openKTVDevice() {
        mOpened = true;
    }

    public void closeKTVDevice() {
        mOpened = false;
    }

    public void setPlayFeedbackParam(int value) {
        mPlayFeedback = value;
    }

    public void setMicVolParam(int value) {
        mMicVolume = value;
    }

    public void setCustomMode(int mode) {
        mCustomMode = mode;
    }
}
