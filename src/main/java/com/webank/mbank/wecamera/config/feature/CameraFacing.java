package com.webank.mbank.wecamera.config.feature;

/**
 * Which camera to open: front or back.
 */
public enum CameraFacing {
    FRONT, BACK
}
