/*
 * Renders an RGB texture into packed planar YUV through an OpenGL ES 2.0 shader pair, storing four
 * channel values in each RGBA output pixel. The vertex shader limits texCoord.y to 0–0.375 across
 * the target. The fragment shader treats y below 0.25 as luma and the rest as two chroma bands;
 * for each pixel it reads four source texels, weights each texel's RGB by one coeff column and
 * adds an offset. onInit looks up the uniforms and queues identity rotation, no flip and the
 * full-range weights. onSizeChanged rejects widths not divisible by 8 and queues the source size
 * that the shader's texel arithmetic depends on.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

/**
 * Pixel budget: a W × H source gives W·H luma values plus two (W/2)·(H/2) chroma planes, 1.5·W·H
 * values in all. At four values per pixel that fills W × 3H/8 pixels, so 1280 × 720 gives 1280 ×
 * 270, the figure stored in planeHeight.
 */
public final class YuvToRgbaFilter extends BaseColorFilter {
    /**
     * Only position.y from −1 to −0.25 lands in the viewport, since (−0.25 + 1) × 8/3 − 1 = 1, so
     * texCoord.y covers 0 to 0.375. Luma scales texCoord by 4 × size and wraps x: with size.x 8
     * and texCoord.x 0.6, x is 19.2 and addY is 2, so reads start at x 3.2 two rows lower and
     * advance one column each. Chroma scales by 8, wraps the same way, doubles y, shifts by (−2,
     * −4) and advances two columns per read, so one pixel spans eight columns.
     */
    public YuvToRgbaFilter() {
        // The vertex shader stretches the quad so only the top 3/8 of the target (Y, V and U planes) is drawn.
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
                "                                                      coeff = vcoeff;\n" +
                "                                                      offsetX = 2.0;\n" +
                "                                                      offsetV = offset.z;\n" +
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
                "                                                      coeff = ucoeff;\n" +
                "                                                      offsetX = 2.0;\n" +
                "                                                      offsetV = offset.y;\n" +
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
                "                                              }");
    }

    /**
     * Location of the mat2 in texCoord = flipScale × (position/2 × rotation) + 0.5; because 0.5 is
     * added last, rotation and flipping pivot on the texture centre.
     */
    int rotationLocation;
    /**
     * Location of the per-axis factor in that same formula; a −1 component would mirror that axis,
     * and onInit queues (1, 1).
     */
    int flipScaleLocation;
    /**
     * Location of the source size in texels, used to scale texCoord into texels, wrap x and divide
     * back for sampling. It also places the end of the first chroma band at texCoord.y 0.25 +
     * floor(size.y/16)/size.y. With 720 rows that is 0.3125. With 360 rows (22.5 sixteenths) it is
     * 0.25 + 22/360 with uMaxPos.x 0.5, so that row splits at x 0.5 and the last band is shifted
     * by 0.5 in x.
     */
    int sizeLocation;
    /**
     * Location of the weight matrix; with transpose false, array entries 0–2 become coeff[0] for
     * luma, 3–5 become coeff[1] and 6–8 become coeff[2]. Here the band right after luma uses
     * coeff[2] with offset.z, and the last band uses coeff[1] with offset.y; both offsets are 0.5.
     */
    int coeffLocation;
    /**
     * Location of the luma offset, read through offset.x; a value of 0 leaves luma as the plain
     * dot product.
     */
    int cutOffYLocation;


    /**
     * Source width, assigned only after the multiple-of-8 check passes.
     */
    private int width;
    /**
     * Packed height, height*3/8 in integer arithmetic; 720 and 721 both give 270.
     */
    private int planeHeight;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * super.onInit() must come first because the lookups query getProgram(); each location field
     * is set before the runnables that read it are queued through runOnDraw.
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
                // An angle of 0 gives cos 1 and sin 0, so the matrix is the identity and texCoord
                // reduces to position/2 + 0.5.
                final float rotation = 0.0f;
                final double rotate = rotation / 180.0f * Math.PI;
                float cos = (float) Math.cos(rotate);
                float sin = (float) Math.sin(rotate);
                // Written in column-major order to match transpose false: columns (cos, sin) and
                // (−sin, cos).
                float[] rotMatrix = new float[]{
                        cos, sin,
                        -sin, cos
                };
                GLES20.glUniformMatrix2fv(rotationLocation, 1, false, FloatBuffer.wrap(rotMatrix));
            }
        });
        runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniform2f(flipScaleLocation, 1.0f, 1.0f);
            }
        });

        // Bound to FULL_RANGE_COEFF, so the identity test in the runnable is true and cutOffY gets
        // 0.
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
                GLES20.glUniformMatrix3fv(coeffLocation, 1, false, FloatBuffer.wrap(coeff));
            }
        });
    }

    /**
     * Each luma pixel reads four consecutive source columns, and each chroma pixel reads four
     * columns two apart, eight in all. A width not divisible by 8 throws a RuntimeException naming
     * both dimensions before any field or uniform changes. Height is not checked.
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
                // Sends the source dimensions, not planeHeight; the shader computes its band
                // limits and texel scaling from them.
                GLES20.glUniform2f(YuvToRgbaFilter.this.sizeLocation, width, height);
            }
        });
    }
}
