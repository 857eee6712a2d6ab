/*
 * Runs one camera as a CameraConfigBuilder describes. All camera work goes onto a single daemon
 * thread, so start, updateConfig and stop run in the order they are called. start notifies the
 * listeners in a fixed order: opened, preview created, preview configured, and preview frame after
 * the preview has started. While configuring, the device calls back into provide to pick the
 * preview size, flash mode and focus mode. release queues a stop and a listener release, then
 * shuts the thread down, after which updateConfig drops further changes.
 */
package com.webank.mbank.wecamera;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.CameraCapabilities;
import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.config.ConfigProvider;
import com.webank.mbank.wecamera.config.UpdateRequest;
import com.webank.mbank.wecamera.config.feature.Size;
import com.webank.mbank.wecamera.config.operator.ParameterOperator;
import com.webank.mbank.wecamera.device.CameraDevice;
import com.webank.mbank.wecamera.device.CameraSession;
import com.webank.mbank.wecamera.error.CameraErrorCallback;
import com.webank.mbank.wecamera.error.CameraException;
import com.webank.mbank.wecamera.log.Logger;
import com.webank.mbank.wecamera.preview.PreviewCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

/**
 * Runs one camera as its CameraConfigBuilder describes, on a camera thread of its own: start opens,
 * configures and previews it (telling the builder's listener each step), updateConfig edits the
 * running camera's parameters, stop closes it. Failures go to the error callback.
 */
public final class WeCamera implements ConfigProvider {
    private final CameraConfigBuilder mBuilder;
    private final CameraErrorCallback mErrorCallback;
    private final CompositeCameraListener mListeners = new CompositeCameraListener();
    /**
     * One thread keeps camera calls in submission order; being a daemon, it does not keep the
     * process alive.
     */
    private final ExecutorService mCameraThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "WeCamera");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * These four fields are written and read only on the camera thread.
     */
    private CameraDevice mDevice;
    private CameraSession mSession;
    private CameraConfig mConfig;
    private PreviewCallback mPreview;

    public WeCamera(CameraConfigBuilder builder, CameraErrorCallback errorCallback) {
        mBuilder = builder;
        mErrorCallback = errorCallback;
        // Only the builder's listener is registered, and it receives every camera event below.
        mListeners.addListener(builder.cameraListener);
    }

    public final void start() {
        mCameraThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mDevice = mBuilder.adapter.createDevice();
                    mSession = mDevice.openCamera(mBuilder.facing);
                    mListeners.onCameraOpened(mDevice);
                    // The device calls provide on this object to choose the preview size and the
                    // flash and focus modes.
                    mConfig = mDevice.configure(WeCamera.this);
                    mListeners.onPreviewCreated(mDevice, mSession, mConfig);
                    mListeners.onPreviewConfigured(mDevice.getPreviewSize(), mSession, mConfig);
                    // With no callback, no surface is attached and only the frame callback sees
                    // the preview.
                    if (mBuilder.callback != null) {
                        mBuilder.callback.setScaleType(mBuilder.scaleType);
                        mBuilder.callback.attach(mDevice);
                    }
                    mPreview = mDevice.getCameraInfo();
                    // The frame callback is registered before the preview starts, so the first
                    // frames reach it too.
                    if (mBuilder.focusCallback != null) {
                        mPreview.onFrame(mBuilder.focusCallback);
                    }
                    mPreview.start();
                    mDevice.start();
                    mListeners.onPreviewFrame(mBuilder.callback, mConfig, mDevice.getPreviewSize(), mSession);
                } catch (CameraException e) {
                    report(e);
                } catch (RuntimeException e) {
                    report(new CameraException(CameraException.OPEN_FAILED, String.valueOf(e.getMessage()), e));
                }
            }
        });
    }

    public final void updateConfig(final UpdateRequest request) {
        Runnable update = new Runnable() {
            @Override
            public void run() {
                // A failed open or a completed stop leaves no session, and the update is skipped.
                if (mSession == null) {
                    return;
                }
                Camera camera = (Camera) mSession.getCamera();
                Camera.Parameters parameters = camera.getParameters();
                // The operators edit one Parameters object in list order, and a single
                // setParameters call applies them all.
                for (ParameterOperator operator : request.operators) {
                    operator.operate(parameters);
                }
                camera.setParameters(parameters);
            }
        };
        try {
            mCameraThread.execute(update);
        } catch (RejectedExecutionException e) {
            // Released while it opened: the camera closes without this change.
        }
    }

    public final void stop() {
        mCameraThread.execute(new Runnable() {
            @Override
            public void run() {
                // Does nothing after a failed open or when stop has already run.
                if (mDevice == null) {
                    return;
                }
                if (mPreview != null) {
                    mPreview.stop();
                }
                mDevice.stopPreview();
                mDevice.close();
                mListeners.onCameraClosed(mDevice);
                // Clearing these makes later updates and stops do nothing.
                mDevice = null;
                mSession = null;
            }
        });
    }

    public final void release() {
        // stop is queued before the listener release and the shutdown, so the camera closes before
        // listeners are released; shutdown still runs tasks already queued.
        stop();
        mCameraThread.execute(new Runnable() {
            @Override
            public void run() {
                mListeners.release();
            }
        });
        mCameraThread.shutdown();
    }

    @Override
    public final CameraConfig provide(CameraSession session) {
        CameraCapabilities capabilities = session.getCapabilities();
        // With no selector, or when the selector returns null, the first supported size is used;
        // an empty capability list leaves the size null.
        Size previewSize = mBuilder.previewSizes == null ? null
                : mBuilder.previewSizes.select(capabilities.previewSizes, session);
        if (previewSize == null && !capabilities.previewSizes.isEmpty()) {
            previewSize = capabilities.previewSizes.get(0);
        }
        String flashMode = mBuilder.flashModes.select(capabilities.flashModes, session);
        String focusMode = mBuilder.focusModes.select(capabilities.focusModes, session);
        return new CameraConfig(previewSize, flashMode, focusMode);
    }

    private void report(CameraException e) {
        Logger.error("WeCamera", e, "camera error %d: %s", e.code(), e.message());
        // Without a callback the error is only logged.
        if (mErrorCallback != null) {
            mErrorCallback.onCameraError(e);
        }
    }
}
