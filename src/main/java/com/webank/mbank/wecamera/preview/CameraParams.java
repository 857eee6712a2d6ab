/*
 * Mutable holder of public camera state, which CameraSurfaceView reads during layout and when it
 * builds the face matrix.
 */
package com.webank.mbank.wecamera.preview;

import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.Size;

/**
 * 摄像头各项状态值
 */
public final class CameraParams {


    // 预览view上显示的尺寸
    public Size previewSize;

    // 旋转相关的偏移
    public int rotationOffset;

    /**
     * Measured in degrees; it is compared with sensorOrientation to decide whether the preview's
     * width and height are swapped.
     */
    public int displayOrientation;
    public int sensorOrientation;
    public CameraFacing facing;

    // 面部识别中，面部角度
    public int faceRotation;

}
