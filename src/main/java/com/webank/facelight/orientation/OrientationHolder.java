/*
 * Holds shared camera and orientation settings in a single instance reached through
 * InstanceHolder.getInstance. The fields are public and set by callers. The constructor turns
 * autoRotate and autoFocus on, leaves the option flags and inverted off, and sets supportsSdk16
 * when the API level is 16 or higher.
 */
package com.webank.facelight.orientation;

import android.os.Build;

public final class OrientationHolder {
    public boolean autoRotate;
    public int cameraFacing;
    public boolean autoFocus;
    public boolean supportsSdk16;
    public int sensorOrientation;

    public boolean optionEnabled, extraOptionEnabled;
    public boolean inverted;
    public int mirrored;
    // Shows the light-sensor readings on the live screen.
    public boolean debugEnabled;
    
    private OrientationHolder() {
        supportsSdk16 = false;
        inverted = false;
        autoRotate = true;
        autoFocus = true;
        optionEnabled = false;
        extraOptionEnabled = false;
        if(Build.VERSION.SDK_INT >= 16) {
            supportsSdk16 = true;
        }
    }

    /**
     * Entry used by InstanceHolder; the byte argument is ignored.
     */
    OrientationHolder(byte marker) {
        this();
    }

    /**
     * Returns 1 unless cameraFacing is 1. With cameraFacing 1: mirrored 1 and sensor 90 gives 5,
     * mirrored 1 and sensor 270 gives 7, and mirrored 0 and sensor 90 gives 6. For example, facing
     * 1, mirrored 0, sensor 270 stays 1.
     */
    public final int computeRotationCode() {
        int code = 1;
        if(cameraFacing == 1) {
            if(mirrored == 1) {
                if(sensorOrientation == 90) {
                    code = 5;
                } else
                if(sensorOrientation == 270) {
                    code = 7;
                }
            } else
            if(mirrored == 0 && sensorOrientation == 90) {
                code = 6;
            }
        }
        return code;
    }

    public static final class InstanceHolder {
        private static final OrientationHolder INSTANCE = new OrientationHolder((byte) 0);

        public static OrientationHolder getInstance() {
            return INSTANCE;
        }
    }
}
