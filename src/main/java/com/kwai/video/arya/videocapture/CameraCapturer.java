/*
 * Runs a camera capture session on the texture helper's handler thread and forwards its frames to
 * a CapturerObserver. startCapture posts an open through CapturerFactory. The new session reports
 * back through sessionCallback, which stores it. Frames arrive through frameCallback, which drops
 * any from a session that is no longer current. The session, starting, stopPending and retryCount
 * fields are guarded by lock, so a stop requested while an open is in flight is deferred until the
 * session reports success or failure.
 */
package com.kwai.video.arya.videocapture;

import android.content.Context;
import android.os.Handler;

import com.kwai.video.arya.GL.SurfaceTextureHelper;
import com.kwai.video.arya.GL.TextureBuffer;
import com.kwai.video.arya.utils.Log;

public class CameraCapturer implements VideoCapturer
{
    private final CapturerObserver observer;
    /**
     * Guards session, starting, stopPending and retryCount. The callbacks, start, stop and switch
     * all take it, and frames are passed to the observer while it is held.
     */
    private final Object lock = new Object();
    private CameraSession2 session;
    /**
     * Open attempts left. startCapture sets it to 3, so a camera gets three tries before the start
     * is abandoned.
     */
    private int retryCount;
    private int width;
    private int height;
    private int fps;
    /**
     * True from startCapture until the session reports created or the retries run out. While it is
     * set, a second start is ignored and stopCapture only records stopPending.
     */
    private boolean starting;
    private boolean stopPending;
    private boolean frontFacing;
    private boolean useImageReader;
    private final Context context;
    /**
     * Taken from the texture helper, so opens and closes are posted to that helper's thread. It is
     * null when no helper was given, and then scheduleOpen posts nothing.
     */
    private Handler handler;
    private SurfaceTextureHelper textureHelper;

    private CameraSession2.SessionCallback sessionCallback = new CameraSession2.SessionCallback()
    {
        @Override
        public void onSessionCreated(CameraSession2 session)
        {
            Log.d("KwaiVideoCapturer", "created session successfully.");
            synchronized (lock)
            {
                // The session is stored before starting is cleared, so the deferred stopCapture
                // below finds it and closes it instead of deferring again.
                CameraCapturer.this.session = session;
                starting = false;
                if (stopPending)
                {
                    stopCapture();
                }
            }
        }

        @Override
        public void onSessionError(CameraSession2.CaptureStatus status)
        {
            synchronized (lock)
            {
                // A stop arrived during the open, so there is no retry. Clearing starting lets
                // stopCapture run through, and with no session it only logs.
                if (stopPending)
                {
                    starting = false;
                    stopCapture();
                }
                else
                {
                    // With retryCount 3, the first failure leaves 2 and retries, the second leaves
                    // 1 and retries, and the third reaches 0 and gives up, so there are three
                    // opens in all.
                    --retryCount;
                    if (retryCount <= 0)
                    {
                        Log.w("KwaiVideoCapturer", "Opening camera failed.");
                        starting = false;
                    }
                    else
                    {
                        // Retries at once on the handler. starting stays true, so a stop in the
                        // meantime is still deferred.
                        scheduleOpen(0);
                    }
                }
            }
        }
    };

    private CameraSession2.FrameCallback frameCallback = new CameraSession2.FrameCallback() {
        @Override
        public void onByteBufferFrame(CameraSession2 session, byte[] buffer, int width, int height, long timeStamp,int pixLayout, int rotation) {
            synchronized (lock) {
                // Drops frames from a session that was closed or replaced, such as the old camera
                // during a switch. stopCapture clears session immediately, so frames still in
                // flight after a stop are dropped here too.
                if (session != CameraCapturer.this.session) {
                    Log.d("KwaiVideoCapturer", "onByteBufferFrame from another session");
                    return;
                }
                if (observer != null) {
                    observer.onByteArrayFrame(buffer, width, height, timeStamp, pixLayout, rotation);
                }
            }
        }

        @Override
        public void onTextureFrame(CameraSession2 session, TextureBuffer buffer) {
            synchronized (lock) {
                if (session != CameraCapturer.this.session) {
                    Log.d("KwaiVideoCapturer", "onTextureFrame from another session");
                    return;
                }
                if (observer != null) {
                    observer.onTextureFrame(buffer);
                }
            }
        }
    };

    public CameraCapturer(Context context, boolean useImageReader, SurfaceTextureHelper surfaceTextureHelper, boolean facingFront, CapturerObserver observer)
    {
        this.context = context;
        this.useImageReader = useImageReader;
        this.textureHelper = surfaceTextureHelper;
        this.observer = observer;
        if (surfaceTextureHelper != null) {
        this.handler = surfaceTextureHelper.getHandler();
        } else {
            Log.e("KwaiVideoCapturer", "surfaceTextureHelper is null");
        }
        this.frontFacing = facingFront;
    }

    @Override
    public void startCapture(int width, int height, int fps)
    {
        Log.d("KwaiVideoCapturer", "start capture: " + width + "x" + height + "@" + fps);

        synchronized (lock)
        {
            // Only one open at a time: a start while opening or open is ignored, even with a new
            // size or rate, so call stopCapture first to change them.
            if (starting || session != null)
            {
                Log.d("KwaiVideoCapturer", "session already open");
                return;
            }

            this.width = width;
            this.height = height;
            this.fps = fps;

            this.starting = true;
            this.stopPending = false;
            this.retryCount = 3;

            scheduleOpen(0);
        }
    }

    /**
     * Posts the open to the helper's thread after delay ms, and does nothing without a handler.
     * The runnable reads the size fields and frontFacing when it runs, not when it is posted. The
     * returned session is not kept here; it is stored only when sessionCallback reports it
     * created.
     */
    private void scheduleOpen(int delay) {
        if (handler != null) {
            handler.postDelayed( new Runnable() {
                @Override
                public void run() {
                    //open
                    int h = height;
                    int w = width;
                    CapturerFactory.createCapturer(context, useImageReader, textureHelper, sessionCallback, frameCallback, frontFacing,h ,w ,fps);
                }
            }, delay);
        }


    }

    public void stopCapture()
    {
        Log.d("KwaiVideoCapturer", "Stop capture");
        synchronized (lock)
        {
            // The open is in flight and no session exists yet. The session callback calls
            // stopCapture again once the open resolves.
            if (starting)
            {
                stopPending = true;
                return;
            }

            if (session != null)
            {
                // Copied so the posted runnable closes this session even though the field is
                // cleared below.
                final CameraSession2 closingSession = session;
                if (handler != null) {
                    // Posted because the session's stop checks that it runs on its own handler
                    // thread. This method returns before the camera is actually closed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closingSession.stop();
                        }
                    });
                } else {
                    closingSession.stop();
                }

                session = null;
            }
            else
            {
                Log.d("KwaiVideoCapturer", "Stop Capture: No session open");
            }
        }

        Log.d("KwaiVideoCapturer", "Stop capture done.");
    }


    @Override
    public void switchCamera(boolean facingFront)
    {
        Log.d("KwaiVideoCapturer", "switching camera to " + (facingFront ? "front" : "back"));
        synchronized (lock)
        {
            // A restart happens only when a session is open and the direction changes: stopCapture
            // closes it, then startCapture opens the other camera with the last size and rate.
            // Without a session, only the direction is recorded for the next open.
            if (session != null)
            {
                if (frontFacing != facingFront)
                {
                    stopCapture();
                    frontFacing = facingFront;
                    startCapture(width, height, fps);
                }
            }
            frontFacing = facingFront;
        }
    }

    @Override
    public void dispose() {
        stopCapture();
    }
}
