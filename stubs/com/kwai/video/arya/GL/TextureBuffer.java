// Stand-in for the Arya engine's GL texture frame (outside native SDK).
package com.kwai.video.arya.GL;

import java.nio.ByteBuffer;

/**
 * One captured frame held as an OES texture. The stand-in has no GL readback: toI420 fills the
 * frame with black (Y 0, U/V 128) of the right size.
 */
public class TextureBuffer {
    private final int mTextureId;
    private final int mWidth;
    private final int mHeight;
    private final long mTimestamp;
    private final float[] mTransformMatrix;
    private final SurfaceTextureHelper mHelper;
    private boolean mReleased;

    TextureBuffer(SurfaceTextureHelper helper, int textureId, int width, int height, long timestamp,
            float[] transformMatrix) {
        mHelper = helper;
        mTextureId = textureId;
        mWidth = width;
        mHeight = height;
        mTimestamp = timestamp;
        mTransformMatrix = transformMatrix;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void toI420(ByteBuffer out) {
        int ySize = mWidth * mHeight;
        out.clear();
        for (int i = 0; i < ySize && out.hasRemaining(); i++) {
            out.put((byte) 0);
        }
        while (out.hasRemaining()) {
            out.put((byte) 128);
        }
        out.rewind();
    }

    public synchronized void release() {
        if (!mReleased) {
            mReleased = true;
            if (mHelper != null) {
                mHelper.onBufferReleased(this);
            }
        }
    }
}
