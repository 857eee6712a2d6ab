package com.webank.record;

/**
 * Native colour conversion of preview frames for the encoder. Its library (libWeWrapMp4Jni) is
 * not shipped with this build, so the first use throws UnsatisfiedLinkError, which
 * VideoRecorder.startRecord reports as a recording that did not start.
 */
public final class WeWrapMp4Jni {
    public static final String TAG = "WeWrapMp4Jni";

    static {
        System.loadLibrary("WeWrapMp4Jni");
    }

    public native void NV21ToI420(byte[] src, byte[] dst, int width, int height, int stride, byte[] uPlane, byte[] vPlane);

    public native void NV21ToNV12(byte[] src, byte[] dst, int width, int height, int stride, byte[] uPlane, byte[] vPlane);
}
