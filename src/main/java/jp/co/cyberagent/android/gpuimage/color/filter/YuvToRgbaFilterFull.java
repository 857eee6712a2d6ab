/*
 * Packs an RGB source texture into planar YUV, four channel values per RGBA output pixel, using a
 * fixed vertex shader and a fragment shader that choose between a luma band and two chroma bands
 * by texture y. Each output pixel reads four source texels, weights each texel's RGB with one
 * column of the coeff uniform and adds a per-band offset. onInit fetches the uniform locations and
 * queues identity rotation, no flip and the full-range coefficient matrix. onSizeChanged validates
 * the width and queues the source size that all texel arithmetic divides by.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

/**
 * Chroma trace for size 640 × 480 at texCoord (1.5/640, 0.25 + 0.5/480), in the first chroma band.
 * y becomes 0.5/480 × 8 × 480 = 4, doubled to 8, then minus 2 and minus 2 again gives 4. x becomes
 * 1.5/640 × 8 × 640 = 12, with no wrap, minus 2 gives 10. The four reads then sit at columns 10,
 * 12, 14 and 16 of row 4, because chroma steps two columns (offsetX 2); doubling y makes every
 * second source row feed the chroma planes.
 */
public final class YuvToRgbaFilterFull extends BaseColorFilter {
    /**
     * Only position.y from −1 to −0.25 reaches the viewport, because the vertex shader maps y to
     * (y + 1) × 8/3 − 1 and −0.25 gives exactly 1, so texCoord.y spans 0 to 0.375. Luma trace for
     * size 640 × 480: texCoord (2.5/640, 0.5/480) scales by 4 to (10, 2), so the reads hit columns
     * 10 to 13 of row 2. At texCoord.x 0.5 the x value 1280 wraps twice, giving x 0 and y plus 2.
     * Each read is dot(rgb, coeff[0]) plus cutOffY.
     */
    public YuvToRgbaFilterFull() {
        // The vertex shader stretches the quad so only the top 3/8 of the target (Y, U and V planes) is drawn.
        super("attribute vec4 position;\n" +
                " varying vec2 texCoord;\n" +
                "uniform mat2 rotation;\n" +
                "uniform vec2 flipScale;\n" +
                " void main()\n" +
                " {\n" +
                "     gl_Position = vec4(position.xy, 0.0, 1.0);\n" +
                "     gl_Position.y = (gl_Position.y + 1.0) * 8.0 / 3.0 - 1.0;\n" +
                "     texCoord = flipScale * (position.xy / 2.0 * rotation) + 0.5;\n" +
                " }", "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
                "                                              precision highp float;\n" +
                "#else\n" +
                "                                              precision mediump float;\n" +
                "#endif // GL_FRAGMENT_PRECISION_HIGH\n" +
                "#define tex inputImageTexture\n" +
                "                                              varying vec2 texCoord;\n" +
                "                                              uniform sampler2D tex;\n" +
                "                                              uniform vec2 size;\n" +
                "uniform float cutOffY;\n" +
                "                                              \n" +
                "#define offset vec3(cutOffY, 0.5, 0.5)\n" +
                "uniform mat3 coeff;\n" +
                "                                              \n" +
                "                                              const vec2 yScale = vec2(4.0, 4.0);\n" +
                "                                              const vec2 uvScale = vec2(8.0, 8.0);\n" +
                "                                              \n" +
                "                                              void main(void) {\n" +
                "                                                  \n" +
                "                                                  vec2 nowTxtPos = texCoord;\n" +
                "                                                  \n" +
                "                                                  float uvlines = 0.0625*size.y;\n" +
                "                                                  float uvlinesI = floor(uvlines);\n" +
                "                                                  vec2 uvPosOffset = vec2(uvlines-uvlinesI,uvlinesI/size.y);\n" +
                "                                                  vec2 uMaxPos = uvPosOffset+vec2(0.0, 0.25);\n" +
                "                                                  vec2 vMaxPos = uvPosOffset+uMaxPos;\n" +
                "                                                  \n" +
                "vec3 ycoeff = coeff[0];\n" +
                "vec3 ucoeff = coeff[1];\n" +
                "vec3 vcoeff = coeff[2];\n" +
                "                                                  vec3 coeff;\n" +
                "                                                  float offsetX;\n" +
                "                                                  float offsetV;\n" +
                "                                                  \n" +
                "                                                  vec2 basePos;\n" +
                "                                                  \n" +
                "                                                  // y\n" +
                "                                                  \n" +
                "                                                  if(nowTxtPos.y<0.25){\n" +
                "                                                      // y base postion\n" +
                "                                                      basePos = nowTxtPos * yScale * size;\n" +
                "                                                      float addY = floor(basePos.x / size.x);\n" +
                "                                                      basePos.x -= addY * size.x;\n" +
                "                                                      basePos.y += addY;\n" +
                "\n" +
                "                                                      coeff = ycoeff;\n" +
                "                                                      offsetX = 1.0;\n" +
                "                                                      offsetV = offset.x;\n" +
                "                                                  }\n" +
                "                                                  // u\n" +
                "                                                  else if(nowTxtPos.y<uMaxPos.y || (nowTxtPos.y == uMaxPos.y && nowTxtPos.x<uMaxPos.x)){\n" +
                "                                                      nowTxtPos.y -= 0.25;\n" +
                "                                                      basePos = nowTxtPos * uvScale * size;\n" +
                "                                                      float addY = floor(basePos.x / size.x);\n" +
                "                                                      basePos.x -= addY * size.x;\n" +
                "                                                      basePos.y += addY;\n" +
                "                                                      basePos.y *= 2.0;\n" +
                "                                                      basePos -= clamp(uvScale * 0.5 - 2.0, vec2(0.0), uvScale);\n" +
                "                                                      basePos.y -= 2.0;\n" +
                "                                                      \n" +
                "                                                      coeff = ucoeff;\n" +
                "                                                      offsetX = 2.0;\n" +
                "                                                      offsetV = offset.y;\n" +
                "                                                  }\n" +
                "                                                  // v\n" +
                "                                                  else// if(nowTxtPos.y<vMaxPos.y || (nowTxtPos.y == vMaxPos.y && nowTxtPos.x<vMaxPos.x))\n" +
                "                                                  {\n" +
                "                                                      nowTxtPos -= uMaxPos;\n" +
                "                                                      basePos = nowTxtPos * uvScale * size;\n" +
                "                                                      float addY = floor(basePos.x / size.x);\n" +
                "                                                      basePos.x -= addY * size.x;\n" +
                "                                                      basePos.y += addY;\n" +
                "                                                      basePos.y *= 2.0;\n" +
                "                                                      basePos -= clamp(uvScale * 0.5 - 2.0, vec2(0.0), uvScale);\n" +
                "                                                      basePos.y -= 2.0;\n" +
                "\n" +
                "                                                      coeff = vcoeff;\n" +
                "                                                      offsetX = 2.0;\n" +
                "                                                      offsetV = offset.z;\n" +
                "                                                  }\n" +
                "                                                  \n" +
                "                                                  vec4 v;\n" +
                "\n" +
                "                                                  // 020800002ms\n" +
                "                                                  v.x = dot(texture2D(tex, basePos / size).rgb, coeff);\n" +
                "                                                  \n" +
                "                                                  basePos.x+=offsetX;\n" +
                "                                                  v.y = dot(texture2D(tex, basePos / size).rgb, coeff);\n" +
                "                                                  \n" +
                "                                                  basePos.x+=offsetX;\n" +
                "                                                  v.z = dot(texture2D(tex, basePos / size).rgb, coeff);\n" +
                "                                                  \n" +
                "                                                  basePos.x+=offsetX;\n" +
                "                                                  v.w = dot(texture2D(tex, basePos / size).rgb, coeff);\n" +
                "                                                  \n" +
                "                                                  gl_FragColor = v + offsetV;\n" +
                "                                                  \n" +
                "                                                  \n" +
                "                                                  /* 020876715ms\n" +
                "                                                  vec2 samplingPos1;\n" +
                "                                                  vec2 samplingPos2;\n" +
                "                                                  vec2 samplingPos3;\n" +
                "                                                  vec2 samplingPos4;\n" +
                "                                                  \n" +
                "                                                  vec3 sample;\n" +
                "                                                  \n" +
                "                                                  samplingPos1 = basePos / size;\n" +
                "                                                  sample = texture2D(tex, samplingPos1).rgb;\n" +
                "                                                  v.x = dot(sample, coeff);\n" +
                "                                                  \n" +
                "                                                  basePos.x+=offsetX;\n" +
                "                                                  samplingPos2 = basePos/size;\n" +
                "                                                  sample = texture2D(tex, samplingPos2).rgb;\n" +
                "                                                  v.y = dot(sample, coeff);\n" +
                "                                                  \n" +
                "                                                  basePos.x+=offsetX;\n" +
                "                                                  samplingPos3 = basePos/size;\n" +
                "                                                  sample = texture2D(tex, samplingPos3).rgb;\n" +
                "                                                  v.z = dot(sample, coeff);\n" +
                "                                                  \n" +
                "                                                  basePos.x+=offsetX;\n" +
                "                                                  samplingPos4 = basePos/size;\n" +
                "                                                  sample = texture2D(tex, samplingPos4).rgb;\n" +
                "                                                  v.w = dot(sample, coeff);\n" +
                "\n" +
                "                                                  gl_FragColor = v + offsetV;*/\n" +
                "                                                  /* 021300001ms\n" +
                "                                                  float v1;\n" +
                "                                                  float v2;\n" +
                "                                                  float v3;\n" +
                "                                                  float v4;\n" +
                "                                                  \n" +
                "                                                  vec2 samplingPos1;\n" +
                "                                                  vec2 samplingPos2;\n" +
                "                                                  vec2 samplingPos3;\n" +
                "                                                  vec2 samplingPos4;\n" +
                "                                                  \n" +
                "                                                  vec3 sample;\n" +
                "                                                  \n" +
                "                                                  samplingPos1 = basePos / size;\n" +
                "                                                  \n" +
                "                                                  sample = texture2D(tex, samplingPos1).rgb;\n" +
                "                                                  v1 = dot(sample, coeff);\n" +
                "                                                  v1 += offsetV;\n" +
                "                                                  \n" +
                "                                                  basePos.x+=offsetX;\n" +
                "                                                  samplingPos2 = basePos/size;\n" +
                "                                                  sample = texture2D(tex, samplingPos2).rgb;\n" +
                "                                                  v2 = dot(sample, coeff);\n" +
                "                                                  v2 += offsetV;\n" +
                "                                                  \n" +
                "                                                  basePos.x+=offsetX;\n" +
                "                                                  samplingPos3 = basePos/size;\n" +
                "                                                  sample = texture2D(tex, samplingPos3).rgb;\n" +
                "                                                  v3 = dot(sample, coeff);\n" +
                "                                                  v3 += offsetV;\n" +
                "                                                  \n" +
                "                                                  basePos.x+=offsetX;\n" +
                "                                                  samplingPos4 = basePos/size;\n" +
                "                                                  sample = texture2D(tex, samplingPos4).rgb;\n" +
                "                                                  \n" +
                "                                                  v4 = dot(sample, coeff);\n" +
                "                                                  v4 += offsetV;\n" +
                "                                                  gl_FragColor = vec4(v1, v2, v3, v4);*/\n" +
                "                                                  \n" +
                "                                              }");
    }

    /**
     * Location of the mat2 applied as position/2 × rotation; because that product is formed before
     * 0.5 is added, any rotation here turns texCoord about the texture centre.
     */
    int rotationLocation;
    /**
     * Location of the per-axis factor multiplied into texCoord before the 0.5 offset; a −1
     * component would mirror that axis about the centre, and onInit queues (1, 1).
     */
    int flipScaleLocation;
    /**
     * Location of the source size in texels, which also sets the band ends: the first chroma band
     * stops at texCoord.y 0.25 + floor(size.y/16)/size.y, so 480 rows give 0.3125. For 360 rows
     * size.y/16 is 22.5, so the boundary is 0.25 + 22/360 and uMaxPos.x is 0.5. On an output row
     * whose texCoord.y equals that value, only x below 0.5 stays in the first band, and because
     * the second band subtracts uMaxPos from both coordinates, its x shifts by 0.5.
     */
    int sizeLocation;
    /**
     * Location of the 3×3 weight matrix. Uploaded column-major with transpose false, array entries
     * 0–2 form coeff[0] for luma, 3–5 form coeff[1] for the band just after luma, and 6–8 form
     * coeff[2] for the last band. Both chroma bands add 0.5 to every result through the offset
     * define.
     */
    int coeffLocation;
    /**
     * Location of the value added to each luma result through offset.x; a value of 0 leaves luma
     * as the plain weighted sum.
     */
    int cutOffYLocation;


    /**
     * Source width, stored only after it passes the multiple-of-8 check in onSizeChanged.
     */
    private int width;
    /**
     * Rows needed once the source is packed four values per pixel at the source width: luma takes
     * height/4 rows and each chroma plane height/16, 3·height/8 in all. For 640 × 480 that is 120
     * + 30 + 30 = 180. Integer division rounds down, so 482 also gives 180 (1446/8).
     */
    private int planeHeight;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Calls super.onInit() before the lookups, since they query getProgram(); the location fields
     * are then assigned before the runnables that read them go to runOnDraw. GL returns −1 for a
     * name the linked program does not hold as an active uniform, and uniform calls at −1 are
     * silently ignored, so a renamed shader uniform would stop being set without an error.
     */
    @Override
    public void onInit() {
        super.onInit();
        rotationLocation = GLES20.glGetUniformLocation(getProgram(), "rotation");
        flipScaleLocation = GLES20.glGetUniformLocation(getProgram(), "flipScale");
        sizeLocation = GLES20.glGetUniformLocation(getProgram(), "size");
        coeffLocation = GLES20.glGetUniformLocation(getProgram(), "coeff");
        cutOffYLocation = GLES20.glGetUniformLocation(getProgram(), "cutOffY");
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // An angle of 0 degrees becomes 0 radians, so cos is 1 and sin 0 and the matrix
                // below is the identity. Setting 90 instead would give columns of about (0, 1) and
                // (−1, 0).
                final float rotation = 0.0f;
                final double rotate = rotation / 180.0f * Math.PI;
                float cos = (float) Math.cos(rotate);
                float sin = (float) Math.sin(rotate);
                // Written column-major to match transpose false in the upload: first column (cos,
                // sin), second column (−sin, cos).
                float[] rotMatrix = new float[]{
                    cos, sin,
                    -sin, cos
                };
                GLES20.glUniformMatrix2fv(rotationLocation, 1, false, FloatBuffer.wrap(rotMatrix));
            }
        });
        runOnDraw(new Runnable() {
            public void run() {
                // (1, 1) keeps both texture axes unmirrored.
                GLES20.glUniform2f(flipScaleLocation, 1.0f, 1.0f);
            }
        });

        // Fixed to the full-range table, so the reference test in the runnable below is true and
        // only the branch that sets cutOffY to 0 executes.
        final float[] coeff = VPGPUImageColorFormat.FULL_RANGE_COEFF;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Full range has no luma offset; otherwise luma is offset by 16/256.
                if (coeff == VPGPUImageColorFormat.FULL_RANGE_COEFF) {
                    GLES20.glUniform1f(cutOffYLocation, 0f);
                } else {
                    GLES20.glUniform1f(cutOffYLocation, 0.0625f);
                }
                // FloatBuffer.wrap shares the array instead of copying it, and GL takes the nine
                // values at the moment this call runs.
                GLES20.glUniformMatrix3fv(coeffLocation, 1, false, FloatBuffer.wrap(coeff));
            }
        });
    }

    /**
     * A width not divisible by 8 is rejected with a RuntimeException whose message carries both
     * dimensions, before any field or uniform changes. A chroma pixel spans eight source columns
     * (four reads two apart) and a luma pixel four. Height is not checked, so a height not
     * divisible by 16 puts the chroma band boundary partway along a row.
     */
    @Override
    public void onSizeChanged(final int width, final int height) {
        if (width % 8 != 0) {
            throw new RuntimeException("尺寸必须是8的倍数！" + "(" + width + "," + height + ")");
        }
        this.width = width;
        this.planeHeight = height * 3 / 8;
        runOnDraw(new Runnable() {
            public void run() {
                // Sends the full source dimensions, not the packed height; the shader uses them
                // both to scale texCoord into texels and to divide back for sampling.
                GLES20.glUniform2f(sizeLocation, width, height);
            }
        });
    }
}
