/*
 * Implements CameraDevice on android.hardware.Camera. openCamera must run first: it sets the
 * session that configure, start, setZoom, setSurface and the preview callback's start use.
 * configure then applies the provider's choices, and getCameraInfo hands out a PreviewCallback
 * that fans each frame out to the registered FrameMetadata listeners. mParams is filled step by
 * step across openCamera and configure, and close releases the camera and clears the session.
 */
package com.webank.mbank.wecamera.device.hardware;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.config.ConfigProvider;
import com.webank.mbank.wecamera.config.FeatureKey;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.Size;
import com.webank.mbank.wecamera.device.CameraDevice;
import com.webank.mbank.wecamera.device.CameraSession;
import com.webank.mbank.wecamera.error.CameraException;
import com.webank.mbank.wecamera.log.Logger;
import com.webank.mbank.wecamera.preview.CameraParams;
import com.webank.mbank.wecamera.preview.FrameMetadata;
import com.webank.mbank.wecamera.preview.PreviewCallback;
import com.webank.mbank.wecamera.preview.PreviewFrame;
import com.webank.mbank.wecamera.rotation.RotationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * CameraDevice on android.hardware.Camera: opens the camera of the wanted facing, applies the
 * chosen configuration and delivers preview frames to the registered FrameMetadata listeners.
 */
final class HardwareCameraDevice implements CameraDevice {
    /**
     * Set by openCamera and cleared by close. configure, start, setZoom, setSurface and the
     * callback's start dereference it with no null check, so they need an open camera.
     */
    private HardwareCamera mSession;
    /**
     * Filled in stages: facing and sensor orientation by openCamera, preview size and orientations
     * by configure. getPreviewSize returns this same object, so holders see later updates.
     */
    private final CameraParams mParams = new CameraParams();
    /**
     * Filled by the callback's onFrame; each listener gets every frame in the order it was added.
     */
    private final List<FrameMetadata> mFrameListeners = new ArrayList<>();

    @Override
    public final CameraSession openCamera(CameraFacing cameraFacing) {
        int wanted = cameraFacing == CameraFacing.FRONT
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = -1;
        // Takes the first id whose facing matches; with back cameras at ids 0 and 2, id 0 is
        // opened.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                cameraId = i;
                break;
            }
        }
        // cameraId stays -1 when nothing matches, including when the device reports zero cameras.
        if (cameraId < 0) {
            throw new CameraException(CameraException.OPEN_FAILED, "no " + cameraFacing + " camera", null);
        }
        Camera camera;
        try {
            // Camera.open throws a RuntimeException when the camera is in use or cannot be
            // connected; it is wrapped as OPEN_FAILED with the original as cause.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new CameraException(CameraException.OPEN_FAILED, "open camera failed: " + e.getMessage(), e);
        }
        if (camera == null) {
            throw new CameraException(CameraException.OPEN_FAILED, "open camera failed", null);
        }
        // Refills info for the opened id before its sensor orientation is stored.
        Camera.getCameraInfo(cameraId, info);
        mParams.facing = cameraFacing;
        mParams.sensorOrientation = info.orientation;
        mSession = new HardwareCamera(cameraId, camera, cameraFacing);
        Logger.info("HardwareCameraDevice", "opened camera " + cameraId);
        return mSession;
    }

    @Override
    public final CameraConfig configure(ConfigProvider configProvider) {
        // The provider receives the session, so it can read getCapabilities before any parameter
        // is changed.
        CameraConfig config = configProvider.provide(mSession);
        try {
            Camera.Parameters parameters = mSession.camera.getParameters();
            Size previewSize = config.getPreviewSize();
            // A null choice leaves that parameter at the camera's current value.
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            if (config.flashMode != null) {
                parameters.setFlashMode(config.flashMode);
            }
            if (config.focusMode != null) {
                parameters.setFocusMode(config.focusMode);
            }
            // setParameters throws a RuntimeException when the camera rejects the set; this and
            // anything else in the try become CONFIG_FAILED.
            mSession.camera.setParameters(parameters);
            // Reads the size back from the camera rather than keeping the requested one, so
            // mParams holds what the camera actually uses.
            Camera.Size applied = mSession.camera.getParameters().getPreviewSize();
            mParams.previewSize = new Size(applied.width, applied.height);
        } catch (RuntimeException e) {
            throw new CameraException(CameraException.CONFIG_FAILED, "configure camera failed: " + e.getMessage(), e);
        }
        // Passes display rotation 0 with facing and sensor orientation, and reuses the result as
        // faceRotation. This runs outside the try, so an exception from setDisplayOrientation
        // reaches the caller unwrapped.
        mParams.displayOrientation = RotationUtils.displayRotation(mParams.facing, 0, mParams.sensorOrientation);
        mParams.faceRotation = mParams.displayOrientation;
        mSession.camera.setDisplayOrientation(mParams.displayOrientation);
        // Carries the applied preview size with the requested flash and focus modes.
        return new CameraConfig(mParams.previewSize, config.flashMode, config.focusMode);
    }

    @Override
    public final void start() {
        try {
            mSession.camera.startPreview();
        } catch (RuntimeException e) {
            throw new CameraException(CameraException.PREVIEW_FAILED, "start preview failed: " + e.getMessage(), e);
        }
    }

    @Override
    public final void setZoom(float zoom) {
        Camera.Parameters parameters = mSession.camera.getParameters();
        if (parameters.isZoomSupported()) {
            // zoom is taken as a fraction of getMaxZoom and truncated: 0.5 with a maximum of 30
            // gives step 15, and 0.99 gives 29. When zoom is unsupported the call does nothing.
            parameters.setZoom((int) (zoom * parameters.getMaxZoom()));
            mSession.camera.setParameters(parameters);
        }
    }

    @Override
    public final void setFeature(FeatureKey key, int index) {
        // The hardware camera has no indexed features of its own.
        Logger.warn("HardwareCameraDevice", "feature " + key.name + " not supported");
    }

    @Override
    public final void setSurface(Object holder) {
        try {
            // A SurfaceView is unwrapped to its holder. Any other type that is not a SurfaceHolder
            // or SurfaceTexture is ignored without error. An IOException from the camera is caught
            // here and becomes PREVIEW_FAILED.
            if (holder instanceof SurfaceView) {
                mSession.camera.setPreviewDisplay(((SurfaceView) holder).getHolder());
            } else if (holder instanceof SurfaceHolder) {
                mSession.camera.setPreviewDisplay((SurfaceHolder) holder);
            } else if (holder instanceof SurfaceTexture) {
                mSession.camera.setPreviewTexture((SurfaceTexture) holder);
            }
        } catch (Exception e) {
            throw new CameraException(CameraException.PREVIEW_FAILED, "set preview surface failed: " + e.getMessage(), e);
        }
    }

    @Override
    public final void stopPreview() {
        if (mSession != null) {
            mSession.camera.stopPreview();
        }
    }

    @Override
    public final void close() {
        if (mSession != null) {
            // Removes the frame callback before release so no frame arrives for a released camera.
            // Clearing mSession makes later stopPreview and close calls do nothing.
            mSession.camera.setPreviewCallback(null);
            mSession.camera.release();
            mSession = null;
        }
    }

    @Override
    public final CameraParams getPreviewSize() {
        return mParams;
    }

    @Override
    public final PreviewCallback getCameraInfo() {
        // Each call returns a new callback over this device's session and shared listener list:
        // start hooks the camera's frame callback, onFrame registers a listener, and stop unhooks
        // it.
        return new PreviewCallback() {
            @Override
            public void start() {
                final Camera camera = mSession.camera;
                camera.setPreviewCallback(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera cam) {
                        // The size is read from mParams on every frame, so it reflects the preview
                        // size set by configure.
                        Size size = mParams.previewSize;
                        PreviewFrame frame = new PreviewFrame(size, data, size.width, size.height, mParams.facing);
                        for (FrameMetadata listener : mFrameListeners) {
                            listener.onPreviewFrame(frame);
                        }
                    }
                });
            }

            @Override
            public void onFrame(FrameMetadata frames) {
                // contains uses equals, so registering the same listener twice still delivers each
                // frame to it once.
                if (!mFrameListeners.contains(frames)) {
                    mFrameListeners.add(frames);
                }
            }

            @Override
            public void stop() {
                // The null check lets stop be called after close without failing.
                if (mSession != null) {
                    mSession.camera.setPreviewCallback(null);
                }
            }
        };
    }
}
