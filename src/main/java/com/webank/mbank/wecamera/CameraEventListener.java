package com.webank.mbank.wecamera;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.device.CameraDevice;
import com.webank.mbank.wecamera.device.CameraSession;
import com.webank.mbank.wecamera.preview.CameraParams;
import com.webank.mbank.wecamera.view.CameraView;

/**
 * 摄像头和预览的事件回调监听
 */
public interface CameraEventListener {
        // 摄像头打开后回调
        void onCameraOpened(CameraDevice camera);
        // 预览创建后回调
        void onPreviewCreated(CameraDevice camera, CameraSession cameraSession, CameraConfig config);
        // 预览参数配置完成之后回调
        void onPreviewConfigured(CameraParams params, CameraSession cameraSession, CameraConfig config);
        // 预览开启后回调
        void onPreviewFrame(CameraView cameraView, CameraConfig cameraConfig, CameraParams params, CameraSession cameraSession);
        // 摄像头关闭后回调
        void onCameraClosed(CameraDevice camera);
        //释放资源
        void release();
    }
