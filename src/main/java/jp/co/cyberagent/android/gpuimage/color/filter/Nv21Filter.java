/*
 * Renders an RGBA texture as NV21 bytes, packing four byte values into each output RGBA texel.
 * Only texture y 0 to 0.375 reaches the viewport: the first quarter carries luma, and the next
 * eighth carries interleaved VU chroma. onInit looks up the uniforms and queues their values with
 * runOnDraw. onSizeChanged queues the size the fragment shader uses to step between input pixels.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

public final class Nv21Filter extends BaseColorFilter {

    /**
     * Package-private so that the rotation, flip-scale and cut-off runnables can read these
     * locations when they run.
     */
    int rotationLocation;
    int flipScaleLocation;
    int sizeLocation;
    int coeffLocation;
    int cutOffYLocation;

    private int width;
    private int height;

    /**
     * Vertex shader: y is remapped by (y + 1) * 8 / 3 - 1, so position.y -1 stays at -1 and -0.25
     * lands at 1, and only texCoord.y 0 to 0.375 is drawn. In the fragment shader, next moves i.x
     * by s in texture units and carries any overflow past 1.0 into the row count i.y; for example,
     * (0.99, 5) plus 0.02 gives (0.01, 6). p2 then divides that row count by size.y.
     */
    public Nv21Filter() {
        // Luma rows (pos.y below 0.25) span 0.25 * 4 * size.y = size.y input rows, and each texel
        // holds four consecutive pixels dotted with ycoeff, plus cutOffY. Chroma rows double the
        // row scale, so 0.125 * 8 * size.y again covers every row. There, two pixels two steps
        // apart each give V then U, with 0.5 added as a bias. Both branches snap i.x down to a
        // 4-pixel boundary and round each channel with floor(x * 255 + 0.5) / 255 to an exact byte
        // value.
        super("attribute vec4 position;\n" +
                " varying vec2 texCoord;\n" +
                "uniform mat2 rotation;\n" +
                "uniform vec2 flipScale;\n" +
                " void main()\n" +
                " {\n" +
                "     gl_Position = vec4(position.xy, 0.0, 1.0);\n" +
                "     gl_Position.y = (gl_Position.y + 1.0) * 8.0 / 3.0 - 1.0;\n" +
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
                        "uniform vec2 size;\n" +
                        "uniform float cutOffY;\n" +
                        "\n" +
                        "uniform mat3 coeff;\n" +
                        "\n" +
                        "#define ycoeff coeff[0]\n" +
                        "#define ucoeff coeff[1]\n" +
                        "#define vcoeff coeff[2]\n" +
                        "#define TEX_POS2 p2(i, size)\n" +
                        "vec2 p2(vec2 i, vec2 s)\n" +
                        "{\n" +
                        "    return vec2(i.x, i.y/s.y);\n" +
                        "}\n" +
                        "vec2 next(vec2 i, float s)\n" +
                        "{\n" +
                        "    return vec2(mod(i.x + s, 1.0), i.y + floor(i.x + s));\n" +
                        "}\n" +

                        "\n" +
                        "void main(void) {\n" +
                        "    \n" +
                        "    vec2 pos = texCoord;\n" +
                        "    vec4 v;\n" +
                        "    vec2 i;\n" +
                        "    float step = 1.0/size.x;\n" +
                        "    \n" +
                        "    if(pos.y<0.25)\n" +
                        "    {\n" +
                        "       i.x = pos.x * 4.0;\n" +
                        "       i.y = pos.y*size.y * 4.0;\n" +
                        "       i = next(i, 0.0);\n" +
                        "       i.x = i.x - mod(i.x, step*4.0);\n" +
                        "        {\n" +
                        "            v.x = dot(texture2D(tex, TEX_POS2).rgb, ycoeff);\n" +
                        "            i = next(i, step);\n" +
                        "            v.y = dot(texture2D(tex, TEX_POS2).rgb, ycoeff);\n" +
                        "            i = next(i, step);\n" +
                        "            v.z = dot(texture2D(tex, TEX_POS2).rgb, ycoeff);\n" +
                        "            i = next(i, step);\n" +
                        "            v.w = dot(texture2D(tex, TEX_POS2).rgb, ycoeff);\n" +
                        "        }\n" +
                        "        \n" +
                        "        gl_FragColor = v + cutOffY; gl_FragColor = floor(gl_FragColor*255.0 + 0.5) / 255.0;\n" +
                        "    }\n" +
                        "    else\n" +
                        "    {\n" +
                        "       pos -= 0.25;\n" +
                        "       i.x = pos.x * 4.0;\n" +
                        "       i.y = pos.y*size.y*2.0 * 4.0;\n" +
                        "       i = next(i, 0.0);\n" +
                        "       i.x = i.x - mod(i.x, step*4.0);\n" +
                        "        {\n" +
                        "            vec3 rgb = texture2D(tex, TEX_POS2).rgb;\n" +
                        "            v.x = dot(rgb, vcoeff);\n" +
                        "            v.y = dot(rgb, ucoeff);\n" +
                        "            \n" +
                        "            i = next(i, step*2.0);\n" +
                        "            rgb = texture2D(tex, TEX_POS2).rgb;\n" +
                        "            v.z = dot(rgb, vcoeff);\n" +
                        "            v.w = dot(rgb, ucoeff);\n" +
                        "        }\n" +
                        "        \n" +
                        "        gl_FragColor = v + 0.5; gl_FragColor = floor(gl_FragColor*255.0 + 0.5) / 255.0;\n" +
                        "    }\n" +
                        "}\n");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * The uniform locations come from the program created in super.onInit, so they are looked up
     * after it; their values are queued with runOnDraw and applied at draw time, not here.
     */
    @Override
    public final void onInit() {
        super.onInit();

        rotationLocation = GLES20.glGetUniformLocation(getProgram(), "rotation");
        flipScaleLocation = GLES20.glGetUniformLocation(getProgram(), "flipScale");
        sizeLocation = GLES20.glGetUniformLocation(getProgram(), "size");
        coeffLocation = GLES20.glGetUniformLocation(getProgram(), "coeff");
        cutOffYLocation = GLES20.glGetUniformLocation(getProgram(), "cutOffY");

        // Uniform values are queued with runOnDraw. Passing VPGPUImageColorFormat.FULL_RANGE_COEFF itself
        // matters: Nv21CutOffRunnable compares by reference and then picks a Y offset of 0.
        runOnDraw(new Nv21RotationRunnable(this, 0f));
        // Nv21FlipScaleRunnable ignores these x and y values and always uploads 1, 1.
        runOnDraw(new Nv21FlipScaleRunnable(this, 1f, 1f));
        float[] coeff = VPGPUImageColorFormat.FULL_RANGE_COEFF;
        runOnDraw(new Nv21CutOffRunnable(this, coeff));
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        this.width = width;
        // NV21 needs 1.5 bytes per pixel, i.e. 3/8 of the RGBA rows
        this.height = height * 3 / 8;

        // Inside the runnable, width and height are the method parameters, which shadow the
        // fields, so size receives the values as passed: for 640 x 480 it gets 480, not the stored
        // 480 * 3 / 8 = 180.
        runOnDraw(new Runnable() {

            @Override
            public final void run() {
                GLES20.glUniform2f(sizeLocation, width, height);
            }
        });
    }
}
