/*
 * Uploads the flipScale uniform of an Nv21Filter when run; the x and y arguments are ignored, so
 * both scales are always 1.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

final class Nv21FlipScaleRunnable implements Runnable {
    final float scaleX;
    final float scaleY;
    final Nv21Filter owner;

    Nv21FlipScaleRunnable(Nv21Filter filter, float x, float y) {
        this.owner = filter;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
    }

    @Override
    public final void run() {
        GLES20.glUniform2f(this.owner.flipScaleLocation, this.scaleX, this.scaleY);
    }
}
