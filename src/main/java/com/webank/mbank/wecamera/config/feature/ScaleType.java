package com.webank.mbank.wecamera.config.feature;

/**
 * How the preview fills its view: FIT keeps it all inside, CROP covers the view; START, CENTER and
 * END say where it sits.
 */
public enum ScaleType {
    FIT_START, FIT_CENTER, FIT_END, CROP_START, CROP_CENTER, CROP_END
}
