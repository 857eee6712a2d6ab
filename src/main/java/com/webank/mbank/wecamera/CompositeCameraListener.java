/*
 * Passes each CameraEventListener callback on to every listener in the listeners list. Open,
 * create, configure and frame events go out in the order the listeners were added. Close and
 * release run from the last listener added to the first, so teardown is the reverse of setup. With
 * an empty list every callback does nothing.
 */
package com.webank.mbank.wecamera;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.device.CameraDevice;
import com.webank.mbank.wecamera.device.CameraSession;
import com.webank.mbank.wecamera.preview.CameraParams;
import com.webank.mbank.wecamera.view.CameraView;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件监听代理类，把事件分发给所有已添加的监听
 */
public final class CompositeCameraListener implements CameraEventListener {
    /**
     * Public and mutable, so entries added straight to this list skip the null and duplicate
     * checks in addListener.
     */
    public List<CameraEventListener> listeners = new ArrayList<>();

    public final CompositeCameraListener addListener(CameraEventListener listener) {
        // Null listeners are dropped, and a listener equal to one already present is not added
        // again, so each listener is notified once per event.
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

        return this;
    }

    @Override
    public final void onPreviewCreated(final CameraDevice camera, final CameraSession cameraSession, final CameraConfig config) {
        // The size is read on each pass, so a listener added during dispatch is also called for
        // this event.
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onPreviewCreated(camera, cameraSession, config);
        }
    }

    @Override
    public final void onPreviewConfigured(final CameraParams params, final CameraSession cameraSession, final CameraConfig config) {
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onPreviewConfigured(params, cameraSession, config);
        }
    }

    @Override
    public final void onPreviewFrame(CameraView cameraView, CameraConfig cameraConfig, CameraParams params, CameraSession cameraSession) {
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onPreviewFrame(cameraView, cameraConfig, params, cameraSession);
        }
    }

    @Override
    public final void onCameraOpened(CameraDevice camera) {
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onCameraOpened(camera);
        }
    }

    // 关闭时按添加的逆序通知
    @Override
    public final void onCameraClosed(CameraDevice camera) {
        // Starts at size minus one, so the newest listener hears of the close first and index 0,
        // the first added, hears last.
        for (int i = this.listeners.size() - 1; i >= 0; i--) {
            this.listeners.get(i).onCameraClosed(camera);
        }
    }

    @Override
    public final void release() {
        for (int i = this.listeners.size() - 1; i >= 0; i--) {
            this.listeners.get(i).release();
        }
    }
}
