/*
 * Drives camera or screen capture and forwards frames to one AryaVideoCapturerCallback. The
 * constructor creates a SurfaceTextureHelper on the shared EGL context. Each start call disposes
 * any previous VideoCapturer and builds a new one around that helper and the inner observer. The
 * observer forwards byte frames unchanged, and texture frames either as they are or, when
 * textureToByteBuffer is set, after converting them to planar I420 bytes in reusable direct
 * buffers. stop clears the capturer and the callback, and release also disposes the helper.
 */
package com.kwai.video.arya.videocapture;

import android.content.Context;
import android.media.projection.MediaProjection;

import com.kwai.video.arya.AryaEglProvider;
import com.kwai.video.arya.GL.SurfaceTextureHelper;
import com.kwai.video.arya.GL.TextureBuffer;
import com.kwai.video.arya.observers.AryaMediaProjectionObserver;
import com.kwai.video.arya.utils.Log;

import java.nio.ByteBuffer;

public class AryaVideoCapturer {
    private static final String    TAG                 = AryaVideoCapturer.class.getName();
    private static final boolean   LOG_DEBUG           = false;

    public boolean                 useFrontCamera      = true;
    private SurfaceTextureHelper   surfaceTextureHelper = null;
    /**
     * Set by each start call and cleared by stop; every observer path checks it for null, so
     * frames that arrive after stop are dropped.
     */
    private AryaVideoCapturerCallback callback           = null;
    private VideoCapturer          videoCapturer       = null;
    /**
     * Read on each texture frame, so a change takes effect from the next frame.
     */
    private boolean                textureToByteBuffer = false;
    /**
     * Read only when startCamera builds a CameraCapturer, so a change applies from the next
     * startCamera.
     */
    private boolean                captureToByteBuffer = true;

    //For Texture->ByteBuffer
    private ByteBuffer             buffer              = null;
    /**
     * Holds one full I420 frame of width * height * 3 / 2 bytes; the buffer field above is the
     * half-size scratch space used for chroma repacking.
     */
    private ByteBuffer             frame               = null;
    private Context                context             = null;
    private long                   frameCount          = 0;
    private long                   startMs             = 0;
    /**
     * The size the two buffers were allocated for; a frame of any other size reallocates them.
     */
    private int                    width               = 0;
    private int                    height              = 0;
    private CapturerObserver       videoFrameObserver  = null;


    class AryaVideoFrameObserver implements CapturerObserver {
        @Override
        public void onByteArrayFrame(byte[] data, int width, int height, long timestamp, int format, int rotation) {
            if (callback != null) {
                callback.onRawVideo(format, data, width, height, timestamp, rotation);
            }
        }

        @Override
        public void onTextureFrame(TextureBuffer buffer) {
            if (callback != null) {
                if (textureToByteBuffer) {
                    toI420(buffer);
                } else {
                    callback.onRawVideo(buffer);
                }
            }
        }

        /**
         * Inside this method, buffer is the incoming TextureBuffer; the scratch ByteBuffer is
         * reached as AryaVideoCapturer.this.buffer.
         */
        private void toI420(TextureBuffer buffer) {
            int buffer_width = buffer.getWidth();
            int buffer_height = buffer.getHeight();
            long timestamp = buffer.getTimestamp();

            if (AryaVideoCapturer.this.width != buffer_width || AryaVideoCapturer.this.height != buffer_height
                    || frame == null) {
                // For 640x480, size is 460800: frame gets 460800 bytes and the scratch buffer gets
                // 230400.
                int size = buffer_width * buffer_height * 3 / 2;
                AryaVideoCapturer.this.buffer = ByteBuffer.allocateDirect(size / 2);
                frame = ByteBuffer.allocateDirect(size);
                AryaVideoCapturer.this.width = buffer_width;
                AryaVideoCapturer.this.height = buffer_height;
            }
            buffer.toI420(frame);
            // The texture buffer is released here once it has been copied, so only the byte frame
            // goes on to the callback.
            buffer.release();

            byte[] frameBytes = frame.array();
            byte[] buffBytes = AryaVideoCapturer.this.buffer.array();
            // For 640x480 this gives uOffset 307200, chroma planes of 320x240 and uByteCount
            // 76800.
            int uOffset = AryaVideoCapturer.this.width * AryaVideoCapturer.this.height;
            int uWidth = (AryaVideoCapturer.this.width + 1) / 2;
            int uHeight = (AryaVideoCapturer.this.height + 1) / 2;
            int uByteCount = uWidth * uHeight;

            // U and V rows lie side by side with a stride of width; pack them into consecutive planes.
            for (int i = 0; i < uHeight; i++) {
                System.arraycopy(frameBytes, AryaVideoCapturer.this.width * i + uOffset, buffBytes, i * uWidth, uWidth);
                System.arraycopy(frameBytes, AryaVideoCapturer.this.width * i + uOffset + uWidth, buffBytes,
                        i * uWidth + uByteCount, uWidth);
            }
            // Writes both packed planes back over the chroma area of frame, U first and then V.
            System.arraycopy(buffBytes, 0, frameBytes, uOffset, uByteCount * 2);
            callback.onRawVideo(0, frameBytes, AryaVideoCapturer.this.width, AryaVideoCapturer.this.height, timestamp, 0);
        }
    }

    public AryaVideoCapturer(Context _context) {
        context = _context;
        // Created once and reused by every capturer this instance starts; it lives until release.
        surfaceTextureHelper = SurfaceTextureHelper.create("AryaSurfaceTex", AryaEglProvider.getEglContext());
    }

    public boolean startCamera(AryaVideoCapturerCallback _callback, boolean frontCamera, int width, int height, int fps) {
        Log.i(TAG, "StartCamera frontCamera:" + frontCamera + ", width:" + width + ", height:" + height + ",fps:" + fps);

        callback = _callback;
        if (videoFrameObserver == null) {
            videoFrameObserver = new AryaVideoFrameObserver();
        }

        if (videoCapturer != null) {
            videoCapturer.dispose();
        }
        // The capturer is built with the current useFrontCamera and switched afterwards if the
        // request differs, which keeps the field in step with the camera in use.
        videoCapturer = new com.kwai.video.arya.videocapture.CameraCapturer(context,
                captureToByteBuffer, surfaceTextureHelper, useFrontCamera, videoFrameObserver);

        if (frontCamera != useFrontCamera) {
            useFrontCamera = frontCamera;
            videoCapturer.switchCamera(frontCamera);
        }
        videoCapturer.startCapture(width, height, fps);
        return true;
    }

    public boolean startScreencast(AryaVideoCapturerCallback callback, MediaProjection projection, int width, int height, int fps) {
        Log.i(TAG, "startScreencast width:" + width + ", height:" + height + ",fps" + fps);
        this.callback = callback;

        if (videoFrameObserver == null) {
            videoFrameObserver = new AryaVideoFrameObserver();
        }
        // Rounds each dimension down to a multiple of 8, so 1080x2340 becomes 1080x2336.
        width = width / 8 * 8;
        height = height / 8 * 8;
        if (videoCapturer != null) {
            videoCapturer.dispose();
        }
        videoCapturer = new com.kwai.video.arya.videocapture.ScreenCapturer(
                context, surfaceTextureHelper, projection, videoFrameObserver,
                new AryaMediaProjectionObserver() {
                    @Override
                    public void onStop() {
                        // Here callback is this method's parameter, not the field, so it stays
                        // reachable after stop clears the field.
                        if (callback != null) {
                            callback.onScreencastStopped();
                        }
                    }
                });
        videoCapturer.startCapture(width, height, fps);
        return true;
    }

    public void stop() {
        Log.i(TAG, "stop");
        if (videoCapturer != null) {
            videoCapturer.dispose();
            videoCapturer = null;
        }
        // Dropping the observer makes the next start call create a fresh one; dropping the buffers
        // forces reallocation on the next converted frame.
        videoFrameObserver = null;
        callback = null;
        buffer = null;
        frame = null;
    }

    public void release() {
        Log.i(TAG, "release");
        // After release surfaceTextureHelper is null, and the start methods pass that null to any
        // new capturer.
        stop();
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        Log.i(TAG, "release done");
    }

    public void setByteBufferOutputFlag(boolean useByteBufferOutput) {
        captureToByteBuffer = useByteBufferOutput;
    }

    public void setTextureToByteBufferFlag(boolean flag) {
        textureToByteBuffer = flag;
    }

    public interface AryaVideoCapturerCallback {
        void onScreencastStopped();

        void onRawVideo(int format, byte[] data, int width, int height, long timestamp, int rotation);

        void onRawVideo(TextureBuffer textureBuffer);
    }
}
