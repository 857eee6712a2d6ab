// Stand-in for the Arya engine's camera session base (outside native SDK).
package com.kwai.video.arya.videocapture;

import android.content.Context;

import com.kwai.video.arya.GL.TextureBuffer;

/** A running camera session; subclasses open the camera and push frames to a FrameCallback. */
public abstract class CameraSession2 {
    public enum CaptureStatus {
        ERROR, DISCONNECTED
    }

    public interface SessionCallback {
        void onSessionCreated(CameraSession2 session);

        void onSessionError(CaptureStatus status);
    }

    public interface FrameCallback {
        void onByteBufferFrame(CameraSession2 session, byte[] buffer, int width, int height, long timeStamp,
                int pixLayout, int rotation);

        void onTextureFrame(CameraSession2 session, TextureBuffer buffer);
    }

    protected final Context context;

    protected CameraSession2(Context context) {
        this.context = context;
    }

    public abstract void stop();

    /** The display rotation in degrees (0, 90, 180 or 270). */
    protected int getDeviceOrientation() {
        android.view.WindowManager wm =
                (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case android.view.Surface.ROTATION_90:
                return 90;
            case android.view.Surface.ROTATION_180:
                return 180;
            case android.view.Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
