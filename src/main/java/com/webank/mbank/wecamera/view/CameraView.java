package com.webank.mbank.wecamera.view;

import com.webank.mbank.wecamera.config.feature.ScaleType;
import com.webank.mbank.wecamera.device.CameraDevice;

/**
 * 用于展示相机view
 */
public interface CameraView {

    /**
     * 设置view 缩放类型
     *
     * @param scaleType 缩放类型
     */
    void setScaleType(ScaleType scaleType);

    /**
     * 关联相机设备输出
     *
     * @param cameraDevice 相机设备。
     */
    void attach(CameraDevice cameraDevice);
}
