/*
 * Declares what a camera backend must provide: opening a camera for a facing, applying settings
 * from a ConfigProvider, starting and stopping preview, and setting zoom, features and the drawing
 * surface. It also covers closing the camera and reading preview parameters.
 */
package com.webank.mbank.wecamera.device;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.config.ConfigProvider;
import com.webank.mbank.wecamera.config.FeatureKey;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.preview.CameraParams;
import com.webank.mbank.wecamera.preview.PreviewCallback;

/**
 * 相机设备的抽象接口，规定了操作和修改相机的标准方法。
 */
public interface CameraDevice {

    /**
     * @param cameraFacing
     */
    CameraSession openCamera( CameraFacing cameraFacing);

    CameraConfig configure(ConfigProvider configProvider);

    void start();


    void setZoom(float zoom);

    void setFeature(FeatureKey key, int index);



    void setSurface(Object holder);


    void stopPreview();

    void close();

    CameraParams getPreviewSize();

    PreviewCallback getCameraInfo();

}
