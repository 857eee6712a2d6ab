/*
 * Computes a rotation angle from camera facing, display orientation and sensor orientation, giving
 * 0 to 359 degrees for inputs in that range.
 */
package com.webank.mbank.wecamera.rotation;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

/**
 * 旋转相关计算
 */
public final class RotationUtils {

    /**
     * 获得相对屏幕的旋转角度
     */
    public static int displayRotation(CameraFacing facing, int displayOrientation, int sensorOrientation) {
        int rotation;
        // Front example: sensor 270 and display 90 give (270+90)%360=0, then (360-0)%360=0; a back
        // camera with sensor 90 and display 0 gives 90.
        if (facing == CameraFacing.FRONT) {
            rotation = (sensorOrientation + displayOrientation) % 360;
            rotation = (360 - rotation) % 360;
        } else {
            rotation = (sensorOrientation - displayOrientation + 360) % 360;
        }

        return rotation;
    }
}
