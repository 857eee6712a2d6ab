/*
 * Uploads the flipScale uniform of a RgbaFilter when run; the x and y arguments are ignored, so
 * both scales are always 1.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

final class RgbaFlipScaleRunnable implements Runnable {
    final float scaleX;
    final float scaleY;
    final RgbaFilter owner;

    RgbaFlipScaleRunnable(RgbaFilter filter, float x, float y) {
        owner = filter;
        scaleX = 1.0f;
        scaleY = 1.0f;
    }

    @Override
    public final void run() {
        GLES20.glUniform2f(owner.flipScaleLocation, scaleX, scaleY);
    }
}
