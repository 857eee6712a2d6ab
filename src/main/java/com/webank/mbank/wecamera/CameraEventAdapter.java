/*
 * Gives empty bodies for every CameraEventListener callback. Subclasses can override only
 * onCameraOpened and onPreviewCreated; the other four methods are final, so those events always do
 * nothing in any subclass.
 */
package com.webank.mbank.wecamera;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.device.CameraDevice;
import com.webank.mbank.wecamera.device.CameraSession;
import com.webank.mbank.wecamera.preview.CameraParams;
import com.webank.mbank.wecamera.view.CameraView;

/**
 * 事件监听的空实现，子类只需覆盖关心的回调
 */
public abstract class CameraEventAdapter implements CameraEventListener {
     @Override
     public void onCameraOpened(CameraDevice cameraDevice) {

     }
     @Override
     public void onPreviewCreated(CameraDevice camera, CameraSession session, CameraConfig config) {

     }
     /**
      * Final, so a subclass of this adapter cannot react to preview configuration.
      */
     @Override
     public final void onPreviewConfigured(CameraParams cameraParams, CameraSession session, CameraConfig config) {

     }
     @Override
     public final void onPreviewFrame(CameraView cameraView, CameraConfig config, CameraParams params, CameraSession session) {

     }
     @Override
     public final void onCameraClosed(CameraDevice cameraDevice) {

     }
     @Override
     public final void release() {

     }
}
