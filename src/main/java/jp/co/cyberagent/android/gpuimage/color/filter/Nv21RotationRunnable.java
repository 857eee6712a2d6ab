/*
 * Uploads a 2x2 rotation matrix to the rotation uniform of an Nv21Filter when run, converting
 * angle from degrees to radians. Since angle is always 0, the matrix is the identity {1, 0, 0, 1}.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

final class Nv21RotationRunnable implements Runnable {
    final float angle;
    final Nv21Filter owner;

    Nv21RotationRunnable(Nv21Filter filter, float f) {
        this.owner = filter;
        // The passed angle is not used; the rotation is always 0
        this.angle = 0.0f;
    }

    @Override
    public final void run() {
        double rad = ((this.angle / 180.0f) * 3.141592653589793d);
        float sinValue = (float) Math.sin(rad);
        float cosValue = (float) Math.cos(rad);
        GLES20.glUniformMatrix2fv(this.owner.rotationLocation, 1, false,
                FloatBuffer.wrap(new float[]{cosValue, sinValue, -sinValue, cosValue}));
    }
}
