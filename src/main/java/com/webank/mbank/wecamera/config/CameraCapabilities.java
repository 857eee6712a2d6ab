/*
 * Reads what an opened camera supports from its Camera.Parameters once, at construction; the lists
 * do not follow later parameter changes, so a new instance is needed to see them.
 */
package com.webank.mbank.wecamera.config;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.feature.Size;
import com.webank.mbank.wecamera.config.size.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What the opened camera supports: preview sizes (largest first), flash and focus modes.
 */
public final class CameraCapabilities {
    public final List<Size> previewSizes;
    public final List<String> flashModes;
    public final List<String> focusModes;

    public CameraCapabilities(Camera.Parameters parameters) {
        previewSizes = SizeUtils.toSizes(parameters.getSupportedPreviewSizes());
        // getSupportedFlashModes returns null on a camera without flash; orEmpty turns null into
        // an empty list so callers can loop over both lists without a null check.
        flashModes = orEmpty(parameters.getSupportedFlashModes());
        focusModes = orEmpty(parameters.getSupportedFocusModes());
    }

    private static List<String> orEmpty(List<String> values) {
        return values == null ? new ArrayList<String>() : values;
    }
}
