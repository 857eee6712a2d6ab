package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

final class Nv21CutOffRunnable implements Runnable {
    final float[] coeff;
    final Nv21Filter owner;

    Nv21CutOffRunnable(Nv21Filter filter, float[] values) {
        this.owner = filter;
        this.coeff = values;
    }

    @Override
    public final void run() {
        // Reference comparison: only the exact array VPGPUImageColorFormat.FULL_RANGE_COEFF gives a Y offset of
        // 0. Any other array, even with equal contents, gives 0.0625 (16 after rounding).
        float coffY = (this.coeff == VPGPUImageColorFormat.FULL_RANGE_COEFF) ? 0.0f : 0.0625f;
        GLES20.glUniform1f(this.owner.cutOffYLocation, coffY);
        // coeff must hold at least 9 floats. Column-major, the shader reads them as coeff[0..2].
        GLES20.glUniformMatrix3fv(this.owner.coeffLocation, 1, false, FloatBuffer.wrap(this.coeff));
    }
}
