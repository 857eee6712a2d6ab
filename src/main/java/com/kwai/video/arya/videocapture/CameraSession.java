/*
 * Drives one camera through the Camera2 API on the thread that constructs it. The constructor
 * picks the first camera facing the requested way, reads its characteristics, chooses an
 * auto-exposure frame-rate range and opens the device. DeviceStateCallback then builds an output
 * surface: an ImageReader for YUV bytes or the helper's SurfaceTexture. SessionStateCallback
 * starts a repeating record request and reports the session created. Frames return through
 * ImageFrameListener as byte arrays or TextureFrameListener as texture buffers, each tagged with a
 * display rotation. Most callbacks and stop use checkThread to confirm they run on the
 * constructing thread.
 */
package com.kwai.video.arya.videocapture;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.util.Range;
import android.view.Surface;

import com.kwai.video.arya.GL.SurfaceTextureHelper;
import com.kwai.video.arya.GL.TextureBuffer;
import com.kwai.video.arya.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraSession extends CameraSession2 {
    private static final String TAG = "Camera2Session";

    private CameraCaptureSession captureSession;
    private CameraDevice cameraDevice;
    private final SessionCallback callback;
    private Surface surface;

    private final boolean frontFacing;
    private final boolean useImageReader;

    private ImageReader imageReader;
    private final int width;
    private final int height;
    private final int targetFps;
    private String cameraId;

    private final CameraManager cameraManager;
    private final Handler handler;
    private SurfaceTextureHelper textureHelper;
    private final FrameCallback frameCallback;
    private CameraCharacteristics characteristics;
    /**
     * Chosen target range, scaled by fpsScale, so a device range [15, 30] is held as [15000,
     * 30000]. onConfigured divides it back before use.
     */
    private Range<Integer> fpsRange;
    /**
     * 1000 when the device reports whole fps and 1 when its ranges already look scaled; see
     * findFpsScale.
     */
    private int fpsScale;
    /**
     * Set by stop and checked when the device finishes opening, so an open that completes late is
     * closed instead of used.
     */
    private boolean stopped;

    public CameraSession(Context context, boolean useImageReader, SurfaceTextureHelper textureHelper,
                         SessionCallback callback, FrameCallback frameCallback, boolean frontFacing, int width , int height, int fps) {
        super(context);
        this.callback = callback;
        this.frontFacing = frontFacing;
        this.useImageReader = useImageReader;
        this.textureHelper = textureHelper;
        this.frameCallback = frameCallback;
        this.width = width;
        this.height = height;
        this.targetFps = fps;
        // Bound to the calling thread's looper. The constructor must therefore run on a thread
        // with a Looper, and that thread becomes the one checkThread requires.
        handler = new Handler();
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // Throws IllegalArgumentException when no camera faces the requested way. After that,
        // opening is asynchronous and failures arrive through onSessionError instead.
        selectCamera(frontFacing);
        startSession();
    }


    private void selectCamera(boolean frontFacing)
    {
        // Takes the first matching id in the order the camera service lists them. An access
        // failure yields an empty list and so the exception below.
        for (String deviceId : getCameraIds())
        {
            if (frontFacing && isFrontFacing(deviceId))
            {
                cameraId = deviceId;
                break;
            }
            if (!frontFacing && isBackFacing(deviceId))
            {
                cameraId = deviceId;
                break;
            }
        }

        if (cameraId == null)
        {
            throw new IllegalArgumentException("Cannot find camera.");
        }
    }

    private void applyAutoFocus(CaptureRequest.Builder requestBuilder)
    {
        // Continuous-video focus is set only if the device lists it; otherwise the request keeps
        // its template's focus mode.
        int[] afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        for (int mode : afModes)
        {
            if (mode == CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO)
            {
                requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                Log.d(CameraSession.TAG, "Using continuous video auto-focus.");
                return;
            }
        }
        Log.d(CameraSession.TAG, "Auto-focus is not available.");
    }

    // Prefers optimal the target max FPS. Uses first range in case of draw.
    public static Range<Integer> pickBestFpsRange(List<Range<Integer>> ranges, int targetFps) {
        // Scores are in thousandths of fps. The lower bound costs 1 per unit up to 8000 and 4 per
        // unit above. The distance of the upper bound from the target costs 1 per unit up to 5000
        // and 3 above, so a low floor weighs heavily. For target 30, [15000, 30000] scores 8000 +
        // 4*7000 + 0 = 36000 and [30000, 30000] scores 8000 + 4*22000 + 0 = 96000, so the wider
        // range wins.
        return Collections.min(ranges, new ScoreComparator<Range<Integer>>() {
            // piecewise linear cost
            private int cost(int fps_value, int threshold, int wf, int wfm) {
                return fps_value < threshold ?  wf * fps_value : wf * threshold + wfm * (fps_value - threshold);
            }
            @Override
            final int score(Range<Integer> range) {
                int minFps = range.getLower();
                int maxFps = range.getUpper();
                int minFpsError = cost(minFps, 8000, 1, 4);
                int maxFpsError = cost(Math.abs(targetFps * 1000 - maxFps), 5000, 1, 3);
                return minFpsError + maxFpsError;
            }
        });
    }

    /**
     * Orders by ascending score, so Collections.min returns the lowest-scored element.
     */
    private static abstract class ScoreComparator<T> implements Comparator<T> {
        @Override
        public int compare(T left, T right) {
            return score(left) - score(right);
        }

        abstract int score(T o);
    }



    private void startSession()
    {
        // Passes in the constructor as well, since the handler was bound to this same thread just
        // before.
        checkThread();
        Log.d(CameraSession.TAG, "campera2 session start");
        try
        {
            characteristics = cameraManager.getCameraCharacteristics(cameraId);
        }
        catch (CameraAccessException e)
        {
            // Reported through the callback rather than thrown, and the camera is not opened.
            reportError();
            return;
        }
        Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        fpsScale = findFpsScale(fpsRanges);

        List<Range<Integer>> scaledFpsRanges = new ArrayList<>();
        for (Range<Integer> fpsRange : fpsRanges)
        {
            // Scaled copies let ranges reported in whole fps and in thousandths be compared on one
            // scale against targetFps * 1000.
            scaledFpsRanges.add(new Range(fpsRange.getLower() * fpsScale, fpsRange.getUpper() * fpsScale));
        }
        fpsRange = pickBestFpsRange(scaledFpsRanges, targetFps);
        Log.d(CameraSession.TAG, "best fps ranges: " + fpsRange.toString());
        openCamera();
    }

    /**
     * Decided from the first range only. An upper bound under 1000 means whole fps, so [15, 30]
     * gives 1000, while [15000, 30000] gives 1. With no ranges the scale is 1000.
     */
    private int findFpsScale(Range<Integer>[] fpsRanges) {
        if (fpsRanges.length == 0) {
            return 1000;
        }
        return fpsRanges[0].getUpper() < 1000 ? 1000 : 1;
    }

    private void openCamera()
    {
        checkThread();
        Log.d(CameraSession.TAG, "Opening camera");

        try
        {
            // Asynchronous: the result arrives through DeviceStateCallback on handler.
            cameraManager.openCamera(cameraId, new DeviceStateCallback(), handler);
        }
        catch (CameraAccessException e)
        {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            reportError();
        }
    }

    @Override
    public void stop() {
        checkThread();
        stopped = true;

        // Stops the texture listener in both output modes. Each resource below is nulled after
        // release, so a second stop skips it. The device is closed last, after the session and
        // surface that use it.
        textureHelper.stopListening();
        if (captureSession != null)
        {
            captureSession.close();
            captureSession = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (surface != null)
        {
            surface.release();
            surface = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        Log.d(CameraSession.TAG, "Stop done");
    }

    private void reportError()
    {
        callback.onSessionError(CaptureStatus.ERROR);
    }

    private void checkThread()
    {
        Thread currentThread = Thread.currentThread();
        // The handler's looper thread is the thread that constructed this session.
        Thread handlerThread = handler.getLooper().getThread();
        if (currentThread != handlerThread)
        {
            throw new IllegalStateException( "Wrong Thread");
        }
    }

    /**
     * Returns null on an access failure, and the facing checks treat null as no match.
     */
    private CameraCharacteristics getCharacteristics(String cameraId)
    {
        CameraCharacteristics characteristics = null;
        try
        {
            characteristics = cameraManager.getCameraCharacteristics(cameraId);
        }
        catch (CameraAccessException e)
        {
            Log.d(CameraSession.TAG, "camera access exception: " + e);
        }
        return characteristics;
    }

    public String[] getCameraIds()
    {
        // Stays an empty array on an access failure, so selectCamera then finds no camera.
        String[] cameraIds = {};
        try
        {
            cameraIds = cameraManager.getCameraIdList();
        }
        catch (CameraAccessException e)
        {
            Log.d(CameraSession.TAG, "camera access exception: " + e);
        }
        return cameraIds;
    }

    public boolean isFrontFacing(String cameraId)
    {
        CameraCharacteristics characteristics = getCharacteristics(cameraId);
        return characteristics != null && characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT;
    }

    public boolean isBackFacing(String cameraId)
    {
        CameraCharacteristics characteristics = getCharacteristics(cameraId);
        return characteristics != null && characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK;
    }

    /**
     * Takes the value from getDeviceOrientation and, for a back camera, uses 360 minus it. It then
     * adds the sensor orientation modulo 360. For device 90, a back camera with sensor 90 gives
     * (270 + 90) % 360 = 0, and a front camera with sensor 270 gives (90 + 270) % 360 = 0.
     */
    private int getDisplayRotation() {
        int rotation = getDeviceOrientation();
        if (!frontFacing)
            rotation = 360 - rotation;
        return (rotation + characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION ))%360;
    }

    /**
     * Check whether camera2session is supported.
     */
    public static boolean isCamera2Supported(Context context) {
        // Any one camera at the legacy hardware level makes the whole device count as unsupported.
        // An access failure also returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return false;
        final CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            final String[] cameraIds = cameraManager.getCameraIdList();

            for (String id : cameraIds) {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(id);
                if (cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    // not supported on legacy devices.
                    return false;
                }
            }
        } catch (CameraAccessException e) {
            return false;
        }
        return true;
    }

    private class DeviceStateCallback extends CameraDevice.StateCallback
    {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            checkThread();
            Log.d(CameraSession.TAG, "Camera Opened");
            // stop ran before the open finished. This device was never stored, so it is closed
            // here or nothing else would close it.
            if (stopped) {
                cameraDevice.close();
                return;
            }
            CameraSession.this.cameraDevice = cameraDevice;

            if (useImageReader) {
                // Up to two images may be held at once, and the listener closes each one after
                // copying it. A null handler runs the listener on this thread's looper.
                imageReader = ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, 2);
                imageReader.setOnImageAvailableListener(new ImageFrameListener(), null);
                surface = imageReader.getSurface();
            }
            else {
                // The texture is sized to the requested capture size, and listening starts before
                // the camera writes to it.
                SurfaceTexture surfaceTexture = textureHelper.getSurfaceTexture();
                surfaceTexture.setDefaultBufferSize(width, height);
                textureHelper.startListening(new TextureFrameListener());
                surface = new Surface(surfaceTexture);
            }
            try
            {
                // There is a single output surface, and the repeating request in onConfigured
                // targets the same one.
                cameraDevice.createCaptureSession(Arrays.asList(surface),
                        new SessionStateCallback(), handler);
            }
            catch (CameraAccessException e)
            {
                reportError();
            }
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            checkThread();
            // Releases everything before telling the capturer, and reports DISCONNECTED instead of
            // ERROR.
            stop();
            callback.onSessionError(CaptureStatus.DISCONNECTED);
        }

        @Override
        public void onError(CameraDevice cameraDevice, int errorStatus) {
            checkThread();
            stop();
            reportError();
        }

        @Override
        public void onClosed(CameraDevice cameraDevice) {
            Log.d(CameraSession.TAG, "Camera device is closed");
        }
    }

    private class SessionStateCallback extends CameraCaptureSession.StateCallback
    {
        @Override
        public void onConfigured(CameraCaptureSession captureSession)
        {
            checkThread();
            Log.d(CameraSession.TAG, "CaptureSession is configured");
            CameraSession.this.captureSession = captureSession;
            try
            {
                final CaptureRequest.Builder requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                // Divides back to the device's units, so [15000, 30000] with scale 1000 becomes
                // [15, 30].
                requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<Integer>(fpsRange.getLower()/fpsScale, fpsRange.getUpper()/fpsScale));
                applyAutoFocus(requestBuilder);
                requestBuilder.addTarget(surface);
                captureSession.setRepeatingRequest(requestBuilder.build(), new CaptureListener(), handler);
            }
            catch (CameraAccessException e)
            {
                reportError();
                return;
            }

            Log.d(CameraSession.TAG, "Capture device started successfully.");
            // Reported only after the repeating request is set, so the capturer never stores a
            // session that failed to start streaming.
            callback.onSessionCreated(CameraSession.this);
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession captureSession)
        {
            checkThread();
            // This session was never stored in captureSession, so stop would not close it; it is
            // closed here.
            captureSession.close();
            reportError();
        }
    }

    private class CaptureListener extends CameraCaptureSession.CaptureCallback
    {
        public CaptureListener()
        {
            super();
        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure)
        {
            Log.d(CameraSession.TAG, "Capture failed: " + failure);
        }
    }

    private class ImageFrameListener implements ImageReader.OnImageAvailableListener
    {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // Can return null; that case is only logged and nothing is delivered.
            Image image = reader.acquireNextImage();
            if (image != null) {
                Image.Plane[] planes = image.getPlanes();
                Image.Plane Y = planes[0];
                Image.Plane UV = planes[1];
                int ylen = Y.getBuffer().remaining();
                int uvlen = UV.getBuffer().remaining();
                // Expected chroma size for 4:2:0, half the luma size: 640x480 gives 640*480/4*2 =
                // 153600. The array holds the whole first plane plus the larger of the second
                // plane and this size.
                int uvSize = width * height/4 * 2;
                byte [] bytes = new byte[uvlen > uvSize ? ylen + uvlen : ylen + uvSize];
                Y.getBuffer().get(bytes, 0, ylen);
                UV.getBuffer().get(bytes, ylen, uvlen);

                // When the second plane holds less than the expected chroma size and a third plane
                // exists, the gap is filled from the third plane. The fill is capped at the room
                // left, so it never writes past the array end; at 640x480 a second plane of 76800
                // leaves room for 76800.
                if (planes.length == 3 && uvSize > uvlen) {
                    Image.Plane V = planes[2];
                    int vlen = V.getBuffer().remaining();
                    if (vlen >= uvSize - uvlen) {
                        vlen = uvSize - uvlen;
                    }
                    V.getBuffer().get(bytes, ylen + uvlen, vlen);
                }
                image.close();

                // The layout flag is 0 only when the second plane was exactly half the chroma
                // size, 76800 at 640x480, and 1 otherwise. The timestamp is the delivery time from
                // System.nanoTime in ms, not the sensor time.
                if (uvlen != uvSize/2) {
                    frameCallback.onByteBufferFrame(CameraSession.this, bytes, width, height, TimeUnit.NANOSECONDS.toMillis(System.nanoTime()), 1, getDisplayRotation());
                }
                else {
                    frameCallback.onByteBufferFrame(CameraSession.this, bytes, width, height, TimeUnit.NANOSECONDS.toMillis(System.nanoTime()), 0, getDisplayRotation());
                }
            }
            else {
                Log.w("Camera2Session", "return of acquireNextImage is null");
            }
        }
    }



    private class TextureFrameListener implements SurfaceTextureHelper.OnTextureFrameAvailableListener {

        @Override
        public void onTextureFrameAvailable(int oesTextureId, float[] transformMatrix, long timestampNs) {
            checkThread();
            int rotation = getDisplayRotation();
            // For 90 or 270 the buffer size is swapped, so 1280x720 becomes 720x1280.
            int rotatedWidth = (rotation == 90 || rotation == 270) ? height : width;
            int rotatedHeight = (rotation == 90 || rotation == 270) ? width : height;

            TextureBuffer buffer =
                    textureHelper.createTextureBuffer(rotatedWidth, rotatedHeight, TimeUnit.NANOSECONDS.toMillis(System.nanoTime()), transformMatrix);
            frameCallback.onTextureFrame(CameraSession.this, buffer);
        }
    }

}
