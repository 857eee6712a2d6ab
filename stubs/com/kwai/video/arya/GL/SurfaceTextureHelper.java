// Stand-in for the Arya engine's SurfaceTexture helper (outside native SDK).
package com.kwai.video.arya.GL;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Owns a SurfaceTexture on its own thread and reports each frame written to it. Only one frame
 * is out at a time: the next one is reported after the previous buffer is released or returned.
 */
public class SurfaceTextureHelper {
    public interface OnTextureFrameAvailableListener {
        void onTextureFrameAvailable(int oesTextureId, float[] transformMatrix, long timestampNs);
    }

    private final HandlerThread mThread;
    private final Handler mHandler;
    private final SurfaceTexture mSurfaceTexture;
    private final int mOesTextureId = 0;
    private OnTextureFrameAvailableListener mListener;
    private boolean mFrameOut;
    private boolean mPendingFrame;

    private SurfaceTextureHelper(String name) {
        mThread = new HandlerThread(name);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        mSurfaceTexture = new SurfaceTexture(mOesTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(texture -> mHandler.post(this::deliverFrame));
    }

    public static SurfaceTextureHelper create(String name, EGLContext sharedContext) {
        return new SurfaceTextureHelper(name);
    }

    public Handler getHandler() {
        return mHandler;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public void startListening(OnTextureFrameAvailableListener listener) {
        mHandler.post(() -> mListener = listener);
    }

    public void stopListening() {
        mHandler.post(() -> mListener = null);
    }

    private void deliverFrame() {
        if (mFrameOut) {
            mPendingFrame = true;
            return;
        }
        OnTextureFrameAvailableListener listener = mListener;
        if (listener == null) {
            return;
        }
        float[] matrix = new float[16];
        mSurfaceTexture.getTransformMatrix(matrix);
        mFrameOut = true;
        listener.onTextureFrameAvailable(mOesTextureId, matrix, mSurfaceTexture.getTimestamp());
    }

    public TextureBuffer createTextureBuffer(int width, int height, long timestampMs, float[] transformMatrix) {
        return new TextureBuffer(this, mOesTextureId, width, height, timestampMs, transformMatrix);
    }

    /** A copy that does not hold the helper's frame; null once the helper is disposed. */
    public TextureBuffer cloneTextureBuffer(int textureId, int width, int height, long timestampMs,
            float[] transformMatrix) {
        if (!mThread.isAlive()) {
            return null;
        }
        return new TextureBuffer(null, textureId, width, height, timestampMs, transformMatrix);
    }

    void onBufferReleased(TextureBuffer buffer) {
        returnTextureFrame();
    }

    public void returnTextureFrame() {
        mHandler.post(() -> {
            mFrameOut = false;
            if (mPendingFrame) {
                mPendingFrame = false;
                deliverFrame();
            }
        });
    }

    public void dispose() {
        mHandler.post(() -> {
            mListener = null;
            mSurfaceTexture.release();
            mThread.quitSafely();
        });
    }
}
