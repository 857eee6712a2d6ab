/*
 * Camera parameter operator that sets the preview format to NV21, the layout that
 * PreviewFrameCallback converts from before encoding.
 */
package com.webank.facelight.ui.preview;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.webank.mbank.wecamera.config.operator.ParameterOperator;

final class PreviewFormatConfigurator implements ParameterOperator {
    final FaceLiveFragment fragment;

    PreviewFormatConfigurator(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void operate(Camera.Parameters parameters) {
        parameters.setPreviewFormat(ImageFormat.NV21);
    }
}
