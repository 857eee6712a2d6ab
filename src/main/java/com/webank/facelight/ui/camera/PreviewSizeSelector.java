/*
 * Picks a camera preview size: a fixed 1280x720 Size when the device model is exactly GT-I9508,
 * otherwise null, without ever reading the offered list or the session.
 */
package com.webank.facelight.ui.camera;

import android.os.Build;

import com.webank.mbank.wecamera.config.Selector;
import com.webank.mbank.wecamera.config.feature.Size;
import com.webank.mbank.wecamera.device.CameraSession;

import java.util.List;

public final class PreviewSizeSelector implements Selector {

    @Override
    public Object select(List list, CameraSession session) {
        if (Build.MODEL.equals("GT-I9508")) {
            return new Size(1280, 720);
        }
        return null;
    }

}
