/*
 * Copies an RGBA texture onto a full-screen quad, rounding each channel to the nearest 1/255 step
 * so that the output holds exact byte values. onInit queues an identity rotation and a flip-scale
 * of 1, 1 with runOnDraw. The shaders have no size uniform, so onSizeChanged only records the
 * dimensions.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

public final class RgbaFilter extends BaseColorFilter {

    int rotationLocation;
    int flipScaleLocation;

    private int width;
    private int height;

    public RgbaFilter() {
        // texCoord = flipScale * (position / 2 * rotation) + 0.5 maps the -1..1 quad onto 0..1.
        // With the identity rotation and scale 1, 1, the image is copied without turning or
        // mirroring.
        super("attribute vec4 position;\n" +
                " varying vec2 texCoord;\n" +
                "uniform mat2 rotation;\n" +
                "uniform vec2 flipScale;\n" +
                " void main()\n" +
                " {\n" +
                "     gl_Position = vec4(position.xy, 0.0, 1.0);\n" +
                "     texCoord = flipScale * (position.xy / 2.0 * rotation) + 0.5;\n" +
                " }",

                "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
                        "precision highp float;\n" +
                        "#else\n" +
                        "precision mediump float;\n" +
                        "#endif // GL_FRAGMENT_PRECISION_HIGH\n" +
                        "#define tex inputImageTexture\n" +
                        "varying vec2 texCoord;\n" +
                        "uniform sampler2D tex;\n" +
                        "void main(void) {\n" +
                        "        gl_FragColor = texture2D(tex, texCoord); gl_FragColor = floor(gl_FragColor*255.0 + 0.5) / 255.0;\n" +
                        "}\n");
    }

    @Override
    public final void onInit() {
        super.onInit();

        rotationLocation = GLES20.glGetUniformLocation(getProgram(), "rotation");
        flipScaleLocation = GLES20.glGetUniformLocation(getProgram(), "flipScale");

        runOnDraw(new RgbaRotationRunnable(this, 0f));
        runOnDraw(new RgbaFlipScaleRunnable(this, 1f, 1f));
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
