/*
 * Pairs the opened camera, typed only as Object, with its capabilities.
 */
package com.webank.mbank.wecamera.device;

import com.webank.mbank.wecamera.config.CameraCapabilities;

public interface CameraSession {

    Object getCamera();

    CameraCapabilities getCapabilities();

}
