package com.webank.mbank.wecamera.config.operator;

import android.hardware.Camera;

/**
 * Edits the camera parameters before they are applied.
 */
public interface ParameterOperator {
    void operate(Camera.Parameters parameters);
}
