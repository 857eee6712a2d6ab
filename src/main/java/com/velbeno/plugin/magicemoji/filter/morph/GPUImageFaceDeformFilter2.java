/*
 * Warps the camera frame in two stages on each draw. First, deformUtil applies a special deform
 * into an intermediate texture, but only when it reports shouldDraw. Then deformUtil2, configured
 * from deformConfig, renders from whichever texture is now current. onInit must run first to
 * create both utilities, the render buffer and the mode count, and onDraw builds the intermediate
 * texture lazily and rebuilds it when the output size changes. If a utility is missing or
 * passCount is 0, frames pass straight through renderBuffer.a, and onOutputSizeChanged and
 * onDestroy keep deformUtil2 resized and released alongside the parent's state.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.Arrays;

import org.wysaid.b.g;
import org.wysaid.nativePort.CGECommonDeformUtilWrapper;
import org.wysaid.nativePort.CGESpecialDeformUtilWrapper;

public final class GPUImageFaceDeformFilter2
        extends FaceMorphFilter {
    /**
     * DeformMode_TotalNum is a count marker rather than a mode, and its ordinal, 11, sizes
     * intensityValues.
     */
    public enum DeformMode2 {
        DeformMode_ThinFace, DeformMode_CutFace, DeformMode_TinyFace, DeformMode_Jaw,
        DeformMode_EnlargeEye, DeformMode_EyeDistance, DeformMode_ThinNose, DeformMode_LongNose,
        DeformMode_MouseShape, DeformMode_Forehead, DeformMode_Canthus,
        DeformMode_TotalNum;
    }

    /**
     * Here DeformMode_TotalNum has ordinal 6, which is the number of built-in modes that modeCount
     * adds to the utility's own count.
     */
    protected enum DeformMode {
        DeformMode_EyeDistance, DeformMode_EyeSizeX, DeformMode_EyeSizeY, DeformMode_MouthSizeX, DeformMode_MouthSizeY,
        DeformMode_Canthus, DeformMode_TotalNum;
    }

    public static final class DeformBuffer {
        FloatBuffer points;
    }

    protected static final int[] modeOrder = new int[]{6, 7, 8, 9, 1, 0, 10, 11, 3, 12, 5};
    protected CGECommonDeformUtilWrapper deformUtil2;
    private DeformBuffer deformBuffer = new DeformBuffer();
    /**
     * True when no deformConfig was given or deformUtil2 reports zero modes; it is set only when
     * deformUtil2 was actually created.
     */
    protected boolean deformDisabled;
    protected float[] intensityValues = new float[DeformMode2.DeformMode_TotalNum.ordinal()];
    protected int modeCount;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.deformUtil2 != null) {
            this.deformUtil2.release();
            this.deformUtil2 = null;
        }
    }

    @Override
    public final void onInit() {
        // Intensities start at zero on every init, so values from an earlier session do not carry
        // over.
        Arrays.fill(this.intensityValues, 0.0f);
        this.deformUtil = CGESpecialDeformUtilWrapper.create(null, null);
        if (this.deformUtil != null) {
            this.deformUtil.setSize(this.mOutputWidth, this.mOutputHeight);
            applyDeformParams();
        }
        if (this.renderBuffer == null) {
            this.renderBuffer = g.a();
        }
        this.deformUtil2 = CGECommonDeformUtilWrapper.create(this.mOutputWidth, this.mOutputHeight, this.deformConfig == null ? null : this.deformConfig.toString());
        if (this.deformUtil2 != null) {
            // For example, if the utility reports 4 modes, modeCount is 6 + 4 = 10.
            this.modeCount = DeformMode.DeformMode_TotalNum.ordinal() + this.deformUtil2.getModeNum();
            if (this.deformConfig == null || this.deformUtil2.getModeNum() <= 0) {
                this.deformDisabled = true;
            } else {
                this.deformUtil2.setIntensity(1.0f, 0);
                this.deformDisabled = false;
            }
        }
        this.frameTimer.reset();
        // Dropping these forces onDraw to allocate a fresh intermediate texture on the first
        // frame.
        this.pingPongBuffers = null;
        this.textures = null;
        this.mIsInitialized = true;
        // 34962 is GL_ARRAY_BUFFER, and unbinding it leaves no vertex buffer bound for later GL
        // calls.
        GLES20.glBindBuffer(34962, 0);
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (this.deformUtil2 != null) {
            this.deformUtil2.resize(width, height);
        }
    }

    @Override
    public final void onDraw(int srcFrameTexId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        this.frameTimer.update();
        // All four conditions must hold; otherwise the else branch only passes the frame through.
        if (this.passCount != 0 && this.renderBuffer != null && this.deformUtil != null && this.deformUtil2 != null) {
            boolean shouldDraw = this.deformUtil.shouldDraw();
            prepareSpecialDeform();
            // (re)create the intermediate texture when it is missing or the output size changed
            if (this.pingPongBuffers == null || this.textures == null || this.textures[0] == 0
                    || this.texWidth != this.mOutputWidth || this.texHeight != this.mOutputHeight) {
                if (this.textures != null) {
                    GLES20.glDeleteTextures(this.textures.length, this.textures, 0);
                }
                this.texWidth = this.mOutputWidth;
                this.texHeight = this.mOutputHeight;
                this.textures = new int[1];
                this.textures[0] = org.wysaid.b.a.a(this.mOutputWidth, this.mOutputHeight);
                if (this.pingPongBuffers == null) {
                    this.pingPongBuffers = new org.wysaid.b.b[1];
                    this.pingPongBuffers[0] = new org.wysaid.b.b();
                }
                this.pingPongBuffers[0].a(this.textures[0]);
                this.deformUtil.setSize(this.texWidth, this.texHeight);
            }
            // When the special deform draws, its passes render into the intermediate texture and
            // srcFrameTexId is swapped for that texture. The common deform below therefore works
            // on the already-warped image.
            if (shouldDraw) {
                this.pingPongBuffers[0].b();
                GLES20.glViewport(0, 0, this.mOutputWidth, this.mOutputHeight);
                this.renderBuffer.a(srcFrameTexId);
                for (int pass = 0; pass < this.passCount; pass++) {
                    this.deformUtil.render(this.deformBuffer.points, pass, srcFrameTexId, 1.0f);
                }
                srcFrameTexId = this.textures[0];
            }
            prepareCommonDeform();
            // On a false return from render, the current texture is handed to renderBuffer.a
            // instead.
            if (!this.deformUtil2.render(srcFrameTexId, this.deformBuffer.points, this.passCount)) {
                this.renderBuffer.a(srcFrameTexId);
            }
            GLES20.glBindBuffer(34962, 0);
        } else if (this.renderBuffer != null) {
            this.renderBuffer.a(srcFrameTexId);
            GLES20.glBindBuffer(34962, 0);
        }
    }
}
