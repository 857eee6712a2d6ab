/*
 * Drives a native makeup filter through mFilter. initWithFilePath loads a mesh file and a model
 * directory. updateFeatures sends face landmark points along with the frame size, orientation and
 * horizontal flip. showMesh toggles mesh drawing and remembers the choice in mShowMeshEnabled, so
 * showMeshEnabled can report it without a native call.
 */
package com.cyrilio.VPCFiltersPlatform.android.MakeupFilter;

import android.graphics.PointF;

import com.cyrilio.VPCFiltersPlatform.android.CGPUImageFilter;

public class KSImageMakeupFilter extends CGPUImageFilter {
    /**
     * getValue is the orientation code that updateFeatures passes to native code.
     */
    public enum Rotation {
        Rotation_Nornal(0),
        Rotation_90(1),
        Rotation_180(2),
        Rotation_270(3);

        private final int value;

        Rotation(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /** 是否显示网格 */
    private boolean mShowMeshEnabled = false;

    public void initWithFilePath(String meshPath, String tnnModelDir) {
        initWithFilePath(mFilter, meshPath, tnnModelDir);
    }

    public boolean showMeshEnabled() {
        return mShowMeshEnabled;
    }

    public void updateFeatures(PointF[] pts, int width, int height, Rotation orientation, boolean flipx) {
        // Points are flattened to x0,y0,x1,y1,… and truncated toward zero, so (10.7, 3.2) becomes
        // 10, 3. A null pts sends an empty array rather than null.
        int[] pointData = new int[0];
        if (pts != null) {
            pointData = new int[pts.length * 2];
            int i = 0;
            for (PointF pt : pts) {
                pointData[i++] = (int) pt.x;
                pointData[i++] = (int) pt.y;
            }
        }
        // orientation must be non-null since getValue is called on it.
        updateFeatures(mFilter, pointData, width, height, orientation.getValue(), flipx);
    }

    public void showMesh(boolean enable) {
        mShowMeshEnabled = enable;
        showMesh(mFilter, enable);
    }

    @Override
    protected long CFilter_alloc() {
        return alloc();
    }

    private static native long alloc();
    private static native void initWithFilePath(long filter, String meshPath, String tnnModelDir);
    private static native void updateFeatures(long filter, int[] pts, int uw, int uh, int orientation, boolean flipx);
    private static native void showMesh(long filter, boolean enable);
}
