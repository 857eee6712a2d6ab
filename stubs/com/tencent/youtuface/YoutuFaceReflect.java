/*
 * Stand-in for the Youtu reflection-liveness engine (com.tencent.youtuface, not served by any
 * registry): keeps the exposure value the live screen backs up. It checks no faces, so it picks
 * no best image.
 */
package com.tencent.youtuface;

import android.graphics.Bitmap;

public final class YoutuFaceReflect {
    private static final YoutuFaceReflect INSTANCE = new YoutuFaceReflect();
    private float mIsoBackup;

    private YoutuFaceReflect() {
    }

    public static YoutuFaceReflect getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "stand-in 1.0";
    }

    public void FRSetISObackup(int value) {
        mIsoBackup = value;
    }

    public float FRGetISObackup() {
        return mIsoBackup;
    }

    public Bitmap FRGetBestImg() {
        return null;
    }
}
