/*
 * Receives camera events and pushes camera details into the live fragment that created it. When
 * the camera opens, it records a success status on the fragment. When the preview is created, it
 * copies the preview size to the fragment, the frame processor and the shared verify info, then
 * reads the camera's facing and sensor orientation and applies the display orientation. It then
 * fills the shared orientation holder and asks it for a rotation code, which is stored on the
 * preview view and picks the rotate tag on Param. Finally it reports the preview size on the UI
 * thread.
 */
package com.webank.facelight.ui.preview;

import android.hardware.Camera;

import com.webank.facelight.Request.Param;
import com.webank.facelight.orientation.OrientationHolder;
import com.webank.facelight.tools.FaceVerifyInfo;
import com.webank.facelight.tools.FrameProcessor;
import com.webank.mbank.wecamera.CameraEventAdapter;
import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.device.CameraDevice;
import com.webank.mbank.wecamera.device.CameraSession;
import com.webank.mbank.wecamera.device.hardware.HardwareCamera;
import com.webank.normal.thread.ThreadUtil;
import com.webank.normal.tools.LogUtil;

/**
 * detect camera available
 */

final class CameraOpenedCallback extends CameraEventAdapter {
    /**
     * Fragment whose camera fields and status this callback writes; it is set once, in the
     * constructor.
     */
    final FaceLiveFragment liveFragment;

    CameraOpenedCallback(FaceLiveFragment faceLiveFragment) {
        liveFragment = faceLiveFragment;
    }

    @Override
    public final void onCameraOpened(CameraDevice cameraDevice) {
        super.onCameraOpened(cameraDevice);
        // Code 0 with message "success" is written into the fragment's own status object, and that
        // same object is then passed to updateCameraStatus.
        liveFragment.cameraStatus.code = 0;
        liveFragment.cameraStatus.message = "success";
        liveFragment.updateCameraStatus(liveFragment.cameraStatus);
    }

    @Override
    public final void onPreviewCreated(CameraDevice cameraDevice, CameraSession cameraSession, CameraConfig cameraConfig) {
        super.onPreviewCreated(cameraDevice, cameraSession, cameraConfig);
        LogUtil.info(FaceLiveFragment.getLogTag(), "cameraOpened ,previewSize=" + cameraConfig.getPreviewSize().toString());
        liveFragment.previewWidth = cameraConfig.getPreviewSize().width;
        liveFragment.previewHeight = cameraConfig.getPreviewSize().height;
        // Stored as text, so a 640 by 480 preview gives "640 * 480".
        FaceVerifyInfo.getInstance().previewSize = liveFragment.previewWidth + " * " + liveFragment.previewHeight;

        FrameProcessor frameProcessor = liveFragment.frameProcessor;
        int width = liveFragment.previewWidth;
        int height = liveFragment.previewHeight;
        frameProcessor.previewWidth = width;
        // Only with autoRotate on is cameraId refreshed from the session and its parameters
        // applied; otherwise the fragment's earlier cameraId is used for the camera info lookup
        // below.
        if (OrientationHolder.InstanceHolder.getInstance().autoRotate) {
            HardwareCamera hardwareCamera = (HardwareCamera) cameraSession;
            liveFragment.cameraId = hardwareCamera.cameraId;
            liveFragment.applyCameraParameters(hardwareCamera.camera.getParameters());
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(liveFragment.cameraId, cameraInfo);

        liveFragment.cameraFacing = cameraInfo.facing;
        liveFragment.cameraOrientation = cameraInfo.orientation;
        LogUtil.info(FaceLiveFragment.getLogTag(), "cameraInfo.orientation =" + cameraInfo.orientation);
        // The session is cast to HardwareCamera whatever autoRotate says, so it must be one here
        // or a ClassCastException is thrown.
        liveFragment.setCameraOrientation(((HardwareCamera) cameraSession).camera, liveFragment.cameraOrientation);
        // Facing, mirror flag and sensor orientation are all written to the holder before
        // computeRotationCode is called.
        OrientationHolder.InstanceHolder.getInstance().cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        OrientationHolder.InstanceHolder.getInstance().mirrored = liveFragment.cameraFacing;
        OrientationHolder.InstanceHolder.getInstance().sensorOrientation = liveFragment.cameraOrientation;

        int tag = OrientationHolder.InstanceHolder.getInstance().computeRotationCode();
        LogUtil.info(FaceLiveFragment.getLogTag(), "cameraOpened ,tag=" + tag);
        liveFragment.cameraPreview.setTag(tag);
        // A code of 7 selects "90"; any other code falls to "270".
        if (tag == 7) {
            LogUtil.info(FaceLiveFragment.getLogTag(), "ROTATE 90");
            Param.rotateTag = "90";
        } else {
            LogUtil.info(FaceLiveFragment.getLogTag(), "ROTATE 270");
            Param.rotateTag = "270";
        }

        //上报设置预览宽高
        LogUtil.error(FaceLiveFragment.TAG, "FaceLiveFragmentNew  setPreviewSize" + Thread.currentThread().getName());
        // The preview size is reported through ThreadUtil.runOnUiThread instead of inline on this
        // callback's thread.
        ThreadUtil.runOnUiThread(new PreviewSizeUpdater(liveFragment));
        // The recorder's encoder is taken only when the holder reports SDK 16 support; otherwise
        // videoEncoder keeps whatever it held.
        if (OrientationHolder.InstanceHolder.getInstance().supportsSdk16) {
            liveFragment.videoEncoder = com.webank.record.VideoRecorder.getInstance().encoder;
        }
    }


}
