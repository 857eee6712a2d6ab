/*
 * Holds a Camera reference in a package-private field and has no other behavior.
 */
package com.webank.mbank.wecamera.hardware;

import android.hardware.Camera;

public final class CameraWrapper {

    Camera camera;

    public CameraWrapper(Camera camera) {
        this.camera = camera;
    }

}
