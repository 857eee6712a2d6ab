/*
 * Sets up and starts an H.264 encoder at a fixed frame size, with scratch buffers sized for one
 * YUV 4:2:0 frame and its separate chroma planes. The constructor either returns a started codec
 * or releases it and rethrows. release() stops and frees the codec, after which the codec can't be
 * used again.
 */
package com.webank.record;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;

/**
 * The H.264 encoder the live screen feeds preview frames to, with its conversion buffers; encoded
 * packets are appended to outputPath.
 */
public final class LiveConfigTypes {
    public static int encodeCount;
    public final MediaCodec mediaCodec;
    public final WeWrapMp4Jni mp4Jni;
    public final int width;
    public final int height;
    public final int stride;
    public final int colorFormat;
    public final byte[] yuvBuffer;
    public final byte[] uPlane;
    public final byte[] vPlane;
    public final String outputPath;
    public byte[] spsPps;

    public LiveConfigTypes(int width, int height, String outputPath) throws IOException {
        this.mp4Jni = new WeWrapMp4Jni();
        this.width = width;
        this.height = height;
        this.stride = width;
        this.colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        // One 4:2:0 frame is a full-size luma plane plus half as much chroma; for example, 640x480
        // gives 307200 + 153600 = 460800 bytes.
        this.yuvBuffer = new byte[width * height * 3 / 2];
        // Each chroma plane is a quarter of the luma size, e.g. 76800 bytes at 640x480.
        this.uPlane = new byte[width * height / 4];
        this.vPlane = new byte[width * height / 4];
        this.outputPath = outputPath;
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        // The bit rate scales with the pixel count, e.g. 640x480 gives 921600 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 3);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        this.mediaCodec = MediaCodec.createEncoderByType("video/avc");
        // If configure or start throws, the codec is released before the exception is rethrown, so
        // no encoder instance stays held.
        try {
            this.mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            this.mediaCodec.start();
        } catch (RuntimeException e) {
            this.mediaCodec.release();
            throw e;
        }
    }

    public final void release() {
        mediaCodec.stop();
        mediaCodec.release();
    }
}
