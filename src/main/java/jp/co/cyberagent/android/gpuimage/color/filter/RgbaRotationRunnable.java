/*
 * Uploads a 2x2 rotation matrix to the rotation uniform of a RgbaFilter when run, converting angle
 * from degrees to radians. Since angle is always 0, the matrix is the identity {1, 0, 0, 1}.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

final class RgbaRotationRunnable implements Runnable {
    final float angle;
    final RgbaFilter owner;

    RgbaRotationRunnable(RgbaFilter filter, float f) {
        owner = filter;
        // The passed angle is not used; the rotation is always 0
        angle = 0.0f;
    }

    @Override
    public final void run() {
        double rad = ((this.angle / 180.0f) * 3.141592653589793d);
        float sinValue = (float) Math.sin(rad);
        float cosValue = (float) Math.cos(rad);
        GLES20.glUniformMatrix2fv(owner.rotationLocation, 1, false,
                FloatBuffer.wrap(new float[]{cosValue, sinValue, -sinValue, cosValue}));
    }
}
