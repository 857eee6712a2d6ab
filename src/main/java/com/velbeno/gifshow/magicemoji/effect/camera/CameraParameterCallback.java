/*
 * Callback interface through which a caller is handed an ICameraParameter object.
 */
package com.velbeno.gifshow.magicemoji.effect.camera;

import jp.co.cyberagent.android.gpuimage.util.ICameraParameter;

public interface CameraParameterCallback {
    void onCameraParameter(ICameraParameter cameraParameter);
}
