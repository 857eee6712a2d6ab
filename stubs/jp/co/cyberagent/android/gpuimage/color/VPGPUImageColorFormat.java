/*
 * Stand-in for the colour-format table of the GPUImage build the app was made with (no registry
 * serves it): the output formats ColorConverter picks a filter for, and the full-range BT.601
 * RGB-to-YUV coefficients (column-major mat3: Y, U and V rows) the converting shaders use.
 */
package jp.co.cyberagent.android.gpuimage.color;

public class VPGPUImageColorFormat {
    public static final float[] FULL_RANGE_COEFF = {
            0.299f, 0.587f, 0.114f,
            -0.168736f, -0.331264f, 0.5f,
            0.5f, -0.418688f, -0.081312f,
    };

    public enum OutputFormat {
        YUV420P, YV12, NV21, RGBA
    }
}
