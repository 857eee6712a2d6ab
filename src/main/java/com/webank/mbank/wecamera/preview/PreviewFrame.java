/*
 * Carries one preview frame's raw bytes together with its preview size, and keeps width, height
 * and camera facing in private fields.
 */
package com.webank.mbank.wecamera.preview;

import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.Size;

/**
 * 帧数据
 */
public final class PreviewFrame {
    public byte[] data;
    public Size previewSize;

    private int width, height;
    private CameraFacing facing;


    /**
     * The arguments come in this order: previewSize, data, width, height, facing.
     */
    public PreviewFrame(Size previewSize, byte[] data, int width, int height, CameraFacing facing) {
        this.previewSize = previewSize;
        this.data = data;

        this.height = height;
        this.width = width;

        this.facing = facing;
    }
}
