/*
 * Runs one camera session from its constructor. It picks the first camera facing the requested
 * way, opens it, and chooses the preview size, picture size and fps range closest to the request.
 * It then starts preview and reports the outcome to SessionCallback as onSessionCreated or
 * onSessionError. Frames reach FrameCallback either from the preview callback or from the
 * SurfaceTextureHelper listener, depending on captureToByteBuffer. Frame callbacks and stop throw
 * unless they run on the thread that built the session.
 */
package com.kwai.video.arya.videocapture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;

import com.kwai.video.arya.GL.SurfaceTextureHelper;
import com.kwai.video.arya.utils.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Camera1 session
 * Uses the Android {@link Camera} API to capture video.
 * Frames are delivered either as NV21 byte arrays from preview callback buffers,
 * or as OES textures through the SurfaceTextureHelper.
 */
public class Camera1Session extends CameraSession2 {
    private static final String TAG = "Camera1Session";
    private final Handler handler;
    private final boolean captureToByteBuffer;
    private final boolean frontFacing;
    private Camera camera;
    private int cameraId;
    private SurfaceTextureHelper surfaceTextureHelper;
    private final CameraSession2.FrameCallback frameConsumer;
    private final CameraSession2.SessionCallback observer;
    private int width;
    private int height;
    private int frameRate;
    private Camera.CameraInfo cameraInfo;
    /**
     * Set once by stop and never reset; it makes repeated stop calls do nothing and lets
     * openCamera see that startPreview failed.
     */
    private boolean stopped;

    public Camera1Session(Context context, boolean captureToByteBuffer,
                          SurfaceTextureHelper surfaceTextureHelper, CameraSession2.SessionCallback observer,
                          CameraSession2.FrameCallback frameConsumer, boolean isFront,
                          int width, int height, int frameRate) {
        super(context);

        this.captureToByteBuffer = captureToByteBuffer;
        this.surfaceTextureHelper = surfaceTextureHelper;

        this.observer = observer;
        this.frameConsumer = frameConsumer;
        frontFacing = isFront;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;

        // A Handler built with no argument binds to the current thread's Looper, so the
        // constructor must run on a Looper thread, and that thread becomes the only one
        // checkOnHandlerThread accepts.
        handler = new Handler();

        // The order matters: cameraId must be chosen before cameraInfo is read for rotation, and
        // openCamera reports through observer, which is already set.
        chooseCamera(isFront);
        cameraInfo = getCameraInfo(cameraId);
        openCamera();
    }

    private void chooseCamera(boolean isFront) {
        boolean foundCamera = false;

        // Takes the lowest index with the wanted facing; an index whose info cannot be read counts
        // as neither front nor back.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            if (isFront && isFrontCamera(i)) {
                cameraId = i;
                foundCamera = true;
                break;
            }
            if (!isFront && isBackCamera(i)) {
                cameraId = i;
                foundCamera = true;
                break;
            }
        }

        if (!foundCamera) {
            throw new IllegalArgumentException("Cannot find camera.");
        }
    }

    private void openCamera() {
        try {
            // Failures to open the camera or attach the preview texture are reported to observer
            // as ERROR and end setup early; the constructor still returns normally.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            if (camera != null)
                camera.release();
            observer.onSessionError(CaptureStatus.ERROR);
            return;
        }

        try {
            camera.setPreviewTexture(surfaceTextureHelper.getSurfaceTexture());
        } catch (IOException e) {
            camera.release();
            observer.onSessionError(CaptureStatus.ERROR);
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Ranks the supported sizes by |width - w| + |height - h| from the request; for a 640x480
        // request, 640x360 (distance 120) beats 800x600 (distance 280).
        Camera.Size minPreviewSize = Collections.min(
                sizes,
                new SizeComparator());
        // The request is replaced by the chosen size here, so configureParameters and the
        // picture-size comparator both see the real preview size.
        width = minPreviewSize.width;
        height = minPreviewSize.height;
        configureParameters(camera, parameters);

        if (captureToByteBuffer) {
            // NV21 uses 12 bits per pixel, so 640x480 needs 460800 bytes per buffer.
            final int frameSize = width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            // Three buffers circulate: the camera fills one per frame and gets it back only after
            // the consumer returns, and frames are skipped while no buffer is free.
            for (int i = 0; i < 3; ++i) {
                ByteBuffer buffer = ByteBuffer.allocate(frameSize);
                camera.addCallbackBuffer(buffer.array());
            }
        }

        // A failed startPreview calls stop, which sets stopped; this check turns that failure into
        // onSessionError instead of onSessionCreated.
        startCapture();
        if (stopped) {
            observer.onSessionError(CaptureStatus.ERROR);
            return;
        }

        observer.onSessionCreated(this);
    }

    private void startCapture() {
        camera.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera camera) {
                Log.e(TAG, "Camera error :" + error);
                stop();
            }
        });

        if (captureToByteBuffer) {
            // Deliver NV21 preview frames and hand each buffer back to the camera afterwards.
            camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera callbackCamera) {
                    checkOnHandlerThread();

                    // Frames from any camera other than this session's are dropped without their
                    // buffer being returned.
                    if (callbackCamera != camera) {
                        Log.e(TAG, "callback from a different camera.");
                        return;
                    }

                    // The timestamp is System.nanoTime converted to milliseconds at delivery, not
                    // a camera timestamp.
                    frameConsumer.onByteBufferFrame(Camera1Session.this, data,
                            width,
                            height,
                            TimeUnit.NANOSECONDS.toMillis(System.nanoTime()),
                            2,
                            getRotation());
                    // The consumer must be done with data by now, because the camera will
                    // overwrite this array with a later frame.
                    camera.addCallbackBuffer(data);
                }
            });
        } else {
            surfaceTextureHelper.startListening(
                    new SurfaceTextureHelper.OnTextureFrameAvailableListener() {
                        @Override
                        public void onTextureFrameAvailable(
                                int oesTextureId, float[] transformMatrix, long timestampNs) {
                            checkOnHandlerThread();
                            int rotation = getRotation();
                            // For 90 or 270 degrees, width and height are swapped, so a 640x480
                            // preview is reported as 480x640.
                            int __width = rotation == 90 || rotation == 270 ? height : width;
                            int __height = rotation == 90 || rotation == 270 ? width : height;

                            // Adds a 90-degree turn about the texture center onto the helper's
                            // matrix for every frame, whatever getRotation returns.
                            transformMatrix = com.kwai.video.arya.utils.TextureMatrix.rotate(transformMatrix, 90);
                            // timestampNs is not used; the buffer gets System.nanoTime converted
                            // to milliseconds.
                            frameConsumer.onTextureFrame(Camera1Session.this, surfaceTextureHelper.createTextureBuffer(__width, __height, TimeUnit.NANOSECONDS.toMillis(System.nanoTime()), transformMatrix));
                        }
                    });
        }
        try {
            // A startPreview failure is logged and stops the session. openCamera then reports ERROR.
            camera.startPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, "Camera start error: " + e.getMessage());
            stop();
        }
    }

    private void configureParameters(Camera camera, Camera.Parameters parameters) {
        // Camera API fps values are scaled by 1000, so a request for 30 fps targets 30000.
        int fps[] = selectFpsRange(parameters, frameRate * 1000);
        int minFps = 0, maxFps = 0;

        // When no supported range contains the target, the exact target is requested as both
        // bounds.
        if (fps != null) {
            // Found fps range.
            minFps = fps[parameters.PREVIEW_FPS_MIN_INDEX];
            maxFps = fps[parameters.PREVIEW_FPS_MAX_INDEX];
        } else {
            //Use default.
            minFps = frameRate * 1000;
            maxFps = frameRate * 1000;
        }
        Log.d(TAG, "Start capturing: " + width + "x" + height
                + "@[" + minFps + ":" + maxFps + "]");

        parameters.setPreviewFpsRange(minFps, maxFps);
        parameters.setPreviewSize(width, height);

        //picture size
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        // The picture size is matched against the chosen preview size, because openCamera has
        // already overwritten width and height.
        Camera.Size minPictureSize = Collections.min(
                pictureSizes,
                new SizeComparator());
        parameters.setPictureSize(minPictureSize.width, minPictureSize.height);

        if (captureToByteBuffer) {
            // Switch to ImageFormat.NV21, the mandatory format for camera preview.
            parameters.setPreviewFormat(ImageFormat.NV21);
        }

        // Enable video stabilization.
        if (parameters.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(true);
        }

        //Sets the focus mode for capturing images.
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        // All settings are applied in this one call; a RuntimeException from it is not caught and
        // propagates out of the constructor.
        camera.setParameters(parameters);
    }

    /**
     * Runs only on the handler thread; it stops listening on the helper in both capture modes,
     * then stops preview and releases the camera.
     */
    @Override
    public void stop() {
        Log.d(TAG, "Camera1 stop");

        checkOnHandlerThread();
        if (stopped) {
            return;
        }
        stopped = true;

        surfaceTextureHelper.stopListening();
        camera.stopPreview();
        camera.release();
    }

    private boolean isFrontCamera(int cameraId) {
        Camera.CameraInfo info = getCameraInfo(cameraId);
        return info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    private boolean isBackCamera(int cameraId) {
        Camera.CameraInfo info = getCameraInfo(cameraId);
        return info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    private Camera.CameraInfo getCameraInfo(int cameraId) {
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, camInfo);
        } catch (Exception e) {
            Log.d(TAG, "getCamerainfo failed on index " + cameraId, e);
            camInfo = null;
        }
        return camInfo;
    }

    /**
     * Back cameras use 360 minus the device orientation: a back camera at 90 with orientation 90
     * gives (90 + 270) % 360 = 0, and a front camera at 270 with orientation 90 gives (270 + 90) %
     * 360 = 0.
     */
    private int getRotation() {
        int rotation = getDeviceOrientation();

        if (!frontFacing) {
            rotation = 360 - rotation;
        }
        return (cameraInfo.orientation + rotation) % 360;
    }

    /**
     * Measures against the session's current width and height, so its ordering changes once
     * openCamera overwrites them.
     */
    private class SizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            return compareDistance(lhs,rhs);
        }

        int distanceToPreferred(Camera.Size size) {
            return Math.abs(width - size.width) + Math.abs(height - size.height);
        }

        public int compareDistance(Camera.Size format1, Camera.Size format2) {
            return distanceToPreferred(format1) - distanceToPreferred(format2);
        }
    }

    /**
     * Returns the narrowest supported range that contains targetFps, or null if none contains it.
     */
    private static int[] selectFpsRange(Camera.Parameters parameters, int targetFps) {
        List<int[]> supportedFpsRanges = parameters.getSupportedPreviewFpsRange();
        int[] selectedFpsRange = null;
        int dist = Integer.MAX_VALUE;

        for (int[] fpsRange : supportedFpsRanges) {
            if (fpsRange[0] <= targetFps && fpsRange[1] >= targetFps) {
                // For a range that contains the target, this sum equals the range's width: with
                // target 30000, [30000, 30000] scores 0 and beats [15000, 30000] at 15000.
                int curDist = Math.abs(targetFps - fpsRange[0]) + Math.abs(fpsRange[1] - targetFps);
                if (dist > curDist) {
                    selectedFpsRange = fpsRange;
                    dist = curDist;
                }
            }
        }
        return selectedFpsRange;
    }

    /**
     * Guards frame callbacks and stop; from any thread other than the constructing Looper thread
     * it throws IllegalStateException.
     */
    private void checkOnHandlerThread() {
        if (Thread.currentThread() != handler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong thread");
        }
    }
}
