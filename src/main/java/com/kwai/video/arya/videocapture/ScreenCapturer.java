/*
 * Captures the screen through a MediaProjection and delivers it as texture frames at a capped
 * rate. startCapture mirrors the display into a virtual display that renders into the helper's
 * SurfaceTexture. Each frame reaches ProjectionFrameListener, which drops frames that arrive ahead
 * of the fps schedule and queues a cloned copy of the rest in pendingBuffers. ScreenCastThread
 * pops that queue and hands each buffer to the observer, so the observer runs on that thread. The
 * volatile stopped flag set by stopCapture is read by both paths.
 */
package com.kwai.video.arya.videocapture;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.kwai.video.arya.GL.SurfaceTextureHelper;
import com.kwai.video.arya.GL.TextureBuffer;
import com.kwai.video.arya.observers.AryaMediaProjectionObserver;
import com.kwai.video.arya.utils.Log;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenCapturer implements VideoCapturer
{
    private static final String TAG = ScreenCapturer.class.getName();

    private SurfaceTextureHelper textureHelper = null;
    private MediaProjection mediaProjection = null;
    private Context context = null;
    private VirtualDisplay virtualDisplay = null;
    private Surface surface = null;
    private CapturerObserver observer = null;
    private int width = 0;
    private int height = 0;
    private int fps = 0;
    /**
     * Target gap between frames in ms, 1000 / fps. The frame listener uses it as pacing slack.
     */
    private int frameIntervalMs = 0;
    /**
     * Volatile because stopCapture sets it while the frame listener reads it on another thread. It
     * starts true so the first startCapture runs.
     */
    private volatile boolean stopped = true;
    private ScreenCastThread castThread = null;
    private AryaMediaProjectionObserver projectionObserver = null;
    /**
     * Makes projectionObserver.onStop fire at most once per start, whether the virtual display
     * fails or the projection ends.
     */
    private boolean stopNotified = false;

    public ScreenCapturer(Context context, SurfaceTextureHelper textureHelper, MediaProjection mediaProjection,
                          CapturerObserver observer, AryaMediaProjectionObserver projectionObserver)
    {
        this.context = context;
        this.textureHelper = textureHelper;
        this.mediaProjection = mediaProjection;
        this.observer = observer;
        this.projectionObserver = projectionObserver;
    }

    @Override
    public void startCapture(int width, int height, int fps)
    {
        Log.d(TAG, "startCapture");
        if (!stopped)
        {
            Log.d(TAG, "startCapture already");
            return;
        }

        this.width = width;
        this.height = height;
        this.fps = fps;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SurfaceTexture surfaceTexture = textureHelper.getSurfaceTexture();
        surfaceTexture.setDefaultBufferSize(width, height);
        textureHelper.startListening(new ProjectionFrameListener());
        surface = new Surface(surfaceTexture);

        stopNotified = false;
        // Registered before the display is created; the catch below unregisters it again.
        mediaProjection.registerCallback(projectionCallback, null);
        try
        {
            int vduFlags = DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR;
            virtualDisplay = mediaProjection.createVirtualDisplay("AryaScreenProjection", width, height, dm.densityDpi,
                    vduFlags, surface, null /* callback */, null /* handler */);
        }
        catch (RuntimeException e)
        {
            Log.e(TAG, "Create virtual display error " + e.getMessage());
            // Undoes the setup in reverse order and tells the observer the projection stopped.
            // stopped stays true, so a later startCapture can try again.
            virtualDisplay = null;
            mediaProjection.unregisterCallback(projectionCallback);
            surface.release();
            surface = null;
            textureHelper.stopListening();
            if (projectionObserver != null && !stopNotified)
            {
                stopNotified = true;
                projectionObserver.onStop();
            }
            return;
        }

        // Pacing state is reset for each start. A zero time field means unset, and the first frame
        // fills it in.
        stopped = false;
        sentFrames = 0;
        startTimeMs = 0;
        lastFrameTimeMs = 0;
        baseDelayMs = 0;

        // fps must be positive, because both this line and the pacing in the frame listener divide
        // by it.
        frameIntervalMs = 1000 / fps;
        castThread = new ScreenCastThread("AryaScreenCast");
        castThread.start();
        // force new frame to be delivered.
        textureHelper.returnTextureFrame();
    }

    private class ScreenCastThread extends Thread
    {
        /**
         * Volatile because requestStop writes it from another thread. The loop notices within one
         * 500 ms wait at most, or at once when notified.
         */
        private volatile boolean running = false;
        private long lastSendTimeMs = 0;
        private long firstSendTimeMs = 0;

        public ScreenCastThread(String name)
        {
            super(name);
            running = true;
            lastSendTimeMs = 0;
            firstSendTimeMs = 0;
        }

        public void run()
        {
            Log.d(TAG, "ScreenCastThread run");

            while (running)
            {
                TextureBuffer buffer = null;
                synchronized (pendingBuffers)
                {
                    if (pendingBuffers.isEmpty())
                    {
                        try
                        {
                            // The wait is timed so a missed notify still lets the loop recheck
                            // running. An interrupt is only logged and the loop continues.
                            pendingBuffers.wait(500);
                        }
                        catch (InterruptedException e)
                        {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        }
                    }
                    else
                    {
                        // Buffers are queued at the list tail and popped from the head, so the
                        // oldest queued buffer is delivered first.
                        buffer = pendingBuffers.pop();
                    }
                }

                if (buffer != null)
                {
                    if (firstSendTimeMs == 0)
                    {
                        firstSendTimeMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
                    }
                    // Delivered outside the queue lock so the frame listener can keep enqueuing
                    // meanwhile. The buffer goes to the observer and is not released here.
                    observer.onTextureFrame(buffer);
                }
            }

            Log.d(TAG, "ScreenCastThread exit done");
        }

        public void requestStop()
        {
            running = false;
        }
    }

    private void exitCastThread()
    {
        Log.d(TAG, "exitScreenCastThread");

        try
        {
            if (castThread != null)
            {
                // The order matters: clear running, wake the thread waiting on the queue, then
                // join. The thread has exited before the leftover buffers are released below
                // instead of delivered.
                castThread.requestStop();
                synchronized (pendingBuffers)
                {
                    pendingBuffers.notify();
                }
                castThread.join();
                castThread = null;
            }

            while (!pendingBuffers.isEmpty())
            {
                // Buffers that were never delivered are released here.
                pendingBuffers.pop().release();
            }
        }
        catch (InterruptedException e)
        {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        Log.d(TAG, "exitScreenCastThread done");
    }

    public void stopCapture()
    {
        Log.d(TAG, "stopCapture");

        if (stopped)
        {
            Log.d(TAG, "stopCapture already");
            return;
        }

        // Set first so frames that arrive during teardown are released by the listener instead of
        // queued.
        stopped = true;
        exitCastThread();
        mediaProjection.unregisterCallback(projectionCallback);

        if (virtualDisplay != null)
        {
            virtualDisplay.release();
            virtualDisplay = null;
        }

        if (surface != null)
        {
            surface.release();
            surface = null;
        }
        textureHelper.stopListening();
        Log.d(TAG, "stopCapture done");
    }

    /**
     * Screen capture has no camera, so switching does nothing.
     */
    @Override
    public void switchCamera(boolean front)
    {

    }

    @Override
    public void dispose()
    {
        Log.d(TAG, "release");

        stopCapture();
        // Stops and drops the projection itself, so this capturer cannot capture again afterwards.
        if (mediaProjection != null)
        {
            mediaProjection.stop();
            mediaProjection = null;
        }

        Log.d(TAG, "release done");
    }

    private MediaProjection.Callback projectionCallback = new MediaProjection.Callback()
    {
        @Override
        public void onStop()
        {
            super.onStop();
            // Reports the end of the projection once, sharing stopNotified with the failure path
            // in startCapture. Capture itself is not stopped here.
            if (projectionObserver != null && !stopNotified)
            {
                Log.e(TAG,"media projection become invalid");
                stopNotified = true;
                projectionObserver.onStop();
            }
        }
    };

    private class ProjectionFrameListener implements SurfaceTextureHelper.OnTextureFrameAvailableListener
    {
        @Override
        public void onTextureFrameAvailable(int oesTextureId, float[] transformMatrix, long timestampNs)
        {
            long timestampMs = TimeUnit.NANOSECONDS.toMillis(timestampNs);
            // Falls back to the current monotonic time when the frame carries no timestamp.
            if (timestampNs <= 0)
            {
                timestampMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
            }

            // Created before the stopped check and released on every path below. When the frame is
            // sent, its clone takes its place.
            TextureBuffer buffer = textureHelper.createTextureBuffer(width, height, timestampMs, transformMatrix);

            if (stopped)
            {
                buffer.release();
                Log.d(TAG, "stopCapture is called, drop texture");
                return;
            }

            // The first frame after a start fixes both startTimeMs and lastFrameTimeMs.
            if (startTimeMs == 0)
            {
                startTimeMs = timestampMs;
            }

            if (lastFrameTimeMs == 0)
            {
                lastFrameTimeMs = timestampMs;
            }

            // lastFrameTimeMs is the last sent frame, so timeDiff is the gap since the last send.
            // Without the restart below, delayMs would lag far behind after a pause, and every
            // frame would pass until sentFrames caught up.
            long timeDiff = timestampMs - lastFrameTimeMs;
            long startTimeDiff = timestampMs - startTimeMs;
            if (timeDiff >= 500)
            {
                // no frame sent for a while: restart frame pacing from now
                sentFrames = 0;
                baseDelayMs = startTimeDiff;
            }

            // delayMs is when the next frame is due since start, and a frame is dropped if it
            // comes more than one interval early. At 15 fps (interval 66) with frames every 16.7
            // ms, t=0 and 16 are sent. Then 33, 50 and 66 are dropped, since 133 exceeds 99, 116
            // and 132, and 83 is sent, so about every fourth frame passes.
            long delayMs = baseDelayMs + sentFrames * 1000 / fps;
            if (delayMs > startTimeDiff + frameIntervalMs)
            {
                // drop frame
                buffer.release();
                droppedFrames++;
                // Logs once per 256 drops.
                if ((droppedFrames & 0xff) == 0)
                {
                    Log.d(TAG, "drop frames=" + droppedFrames);
                }
            }
            else
            {
                // The clone is queued, and the original is released at once. A null clone is
                // neither counted nor queued, so pacing treats that frame as not sent.
                TextureBuffer clonedBuffer = textureHelper.cloneTextureBuffer(oesTextureId, width, height, timestampMs, transformMatrix);
                buffer.release();
                if (clonedBuffer != null)
                {
                    sentFrames++;
                    lastFrameTimeMs = timestampMs;
                    synchronized (pendingBuffers)
                    {
                        pendingBuffers.addLast(clonedBuffer);
                        // Wakes ScreenCastThread if it is waiting on the empty queue.
                        pendingBuffers.notify();
                    }
                }
            }
        }
    }

    /**
     * Pacing state shared by startCapture and the frame listener. It covers frames sent since the
     * schedule base, total drops, the time of the last sent frame, the schedule offset from start
     * and the first frame time.
     */
    private long sentFrames = 0;
    private long droppedFrames = 0;
    private long lastFrameTimeMs = 0;
    private long baseDelayMs = 0;
    private long startTimeMs = 0;
    /**
     * Handoff queue from the frame listener to ScreenCastThread. It also serves as the monitor
     * that both wait and notify use.
     */
    private final LinkedList<TextureBuffer> pendingBuffers = new LinkedList<>();
}
