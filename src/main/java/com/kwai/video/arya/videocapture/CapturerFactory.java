/*
 * Chooses the capture backend: the Camera2 session when isCamera2Supported passes, otherwise
 * Camera1Session, both built with the same arguments.
 */
package com.kwai.video.arya.videocapture;

import android.content.Context;

import com.kwai.video.arya.GL.SurfaceTextureHelper;

public class CapturerFactory {
    public static CameraSession2 createCapturer(Context context, boolean useImageReader, SurfaceTextureHelper surfaceTextureHelper,
                                                CameraSession2.SessionCallback capturerObserver, CameraSession2.FrameCallback frameCallback,boolean facingFront, int width, int height, int fps) {
    // CameraSession binds its handler to the calling thread, so this call must run on a thread
    // with a Looper.
    if (CameraSession.isCamera2Supported(context))
{
        return new CameraSession(context, useImageReader, surfaceTextureHelper, capturerObserver, frameCallback, facingFront, width, height, fps);
}
else {
        return new Camera1Session(context, useImageReader, surfaceTextureHelper, capturerObserver, frameCallback, facingFront, width, height, fps);
}
    }

    }
