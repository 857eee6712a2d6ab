/*
 * Paints a makeup image onto a face mesh built from landmark points and composites it over the
 * camera frame. Each onDraw first runs pending preprocessor and queue work. With makeupIndex 0 it
 * then draws the input directly; otherwise it copies the input into framebuffer1, draws the
 * textured mesh into framebuffer2 at twice the size, restores the caller's framebuffer and
 * viewport, and alpha-blends both layers. onInit runs only when initRequested is set, and it
 * builds the program, buffers and framebuffers and derives blendWeights. onOutputSizeChanged
 * rebuilds the framebuffers, and onDestroy frees the GL objects.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.plugin.magicemoji.marker.Marker;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.RunnableQueueDrainer;
import com.velbeno.plugin.magicemoji.filter.morph.util.TextureUtil;
import com.velbeno.plugin.magicemoji.filter.morph.vector.Vector2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

public final class GPUImageMakeupFilter extends GPUImageFilter implements Resettable, Blendable {
    private int maskTextureLocation;
    /**
     * A value of -1 means there is no GL texture yet. A task queued by setMakeupBitmap fills it
     * in, and onDraw re-queues that task for as long as it stays -1.
     */
    private int makeupTexture;
    /**
     * Keyed by extended landmark id (base id + 200) and filled once in onInit with each extended
     * point's ratio to its base point.
     */
    private HashMap<Integer, Float> blendWeights;
    /**
     * When fixedFrameTiming is set this advances by a fixed 67 ms per frame; otherwise it holds
     * the wall-clock time of the last frame.
     */
    private long lastUpdateTime;
    private BlendMode blendMode;
    private int blendModeLocation;
    /**
     * A value of 0 selects plain pass-through drawing. Any change from lastMakeupIndex makes
     * onDraw re-upload the texture coordinates and indices.
     */
    private int makeupIndex;
    private int texCoordLocation;
    private int texCoordBuffer;
    private int vertexBuffer;
    private int indexBuffer;
    private boolean timingEnabled;
    /**
     * A value of -1 means the framebuffers are not built yet. createFramebuffers tests only this
     * field before creating both pairs.
     */
    private int framebuffer1;
    private int framebuffer2;
    private int framebufferTexture1;
    private int framebufferTexture2;
    private String vertexShader;
    private String fragmentShader;
    private int makeupProgram;
    private FloatBuffer positionBuffer;
    private FloatBuffer texCoordData;
    private FloatBuffer identityPositions;
    private FloatBuffer identityTexCoords;
    private Bitmap makeupBitmap;
    public static final Marker emptyCallback = new Marker() {};
    private Map<Integer, Vector2> landmarkPoints;
    private int maskTexture;
    private RunnableQueueDrainer taskRunner;
    private RunnableQueueDrainer facePreprocessor;
    private RunnableQueueDrainer skinPreprocessor;
    private HashMap<Integer, Integer> textureCache;
    private List<Integer> indexList;
    /**
     * Holds the caller's framebuffer binding, and savedViewport holds its four-int viewport. Both
     * are captured before the offscreen passes and restored before compositing.
     */
    private IntBuffer savedFramebuffer;
    private int[] savedViewport;
    protected boolean fixedFrameTiming;
    private boolean active;
    /**
     * Index of the mesh that was last uploaded. onInit sets it to -1 so that the first makeup draw
     * always uploads.
     */
    private int lastMakeupIndex;
    /**
     * onInit does nothing unless this flag is set.
     */
    private boolean initRequested;
    private boolean initialized;
    /**
     * The size of this map is the vertex count. Each vertex is two floats, so each vertex buffer
     * takes size * 2 * 4 bytes.
     */
    private HashMap<Integer, Integer> pointIndexMap;
    private int useMaskLocation;
    private int bgImageLocation;
    private int makeupImageLocation;
    private int frameWidth;
    private int frameHeight;
    private boolean resetRequested;

    @Override
    public final void reset() {
        // This only raises the flag; no GL objects are touched here.
        this.resetRequested = true;
    }

    // one framebuffer at output size for the background, one at twice the size for the makeup layer
    private void createFramebuffers() {
        int[] ids;
        // Creation is keyed to framebuffer1 alone, so callers set it to -1 before asking for a
        // rebuild, and both framebuffers are then made together.
        if (this.framebuffer1 == -1) {
            ids = new int[1];
            int[] idsTexture = new int[1];
            GLES20.glGenFramebuffers(1, ids, 0);
            GLES20.glGenTextures(1, idsTexture, 0);
            GLES20.glBindTexture(3553, idsTexture[0]);
            // Allocates an empty RGBA texture at frame size with linear filtering and edge
            // clamping, which is then attached as the framebuffer's color attachment.
            GLES20.glTexImage2D(3553, 0, 6408, this.frameWidth, this.frameHeight, 0, 6408, 5121, null);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            GLES20.glBindFramebuffer(36160, ids[0]);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, idsTexture[0], 0);
            GLES20.glBindTexture(3553, 0);
            GLES20.glBindFramebuffer(36160, 0);
            this.framebuffer1 = ids[0];
            this.framebufferTexture1 = idsTexture[0];
            ids = new int[1];
            idsTexture = new int[1];
            GLES20.glGenFramebuffers(1, ids, 0);
            GLES20.glGenTextures(1, idsTexture, 0);
            GLES20.glBindTexture(3553, idsTexture[0]);
            // The makeup layer is twice as wide and tall: a 720x1280 frame gives a 1440x2560
            // texture, which the final composite scales back down into the restored viewport.
            GLES20.glTexImage2D(3553, 0, 6408, frameWidth * 2, frameHeight * 2, 0, 6408, 5121, null);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            GLES20.glBindFramebuffer(36160, ids[0]);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, idsTexture[0], 0);
            GLES20.glBindTexture(3553, 0);
            GLES20.glBindFramebuffer(36160, 0);
            this.framebuffer2 = ids[0];
            this.framebufferTexture2 = idsTexture[0];
        }

    }

    @Override
    public final void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        Integer id1;
        if (isInitialized()) {
            // In fixed mode each frame counts as 67 ms, about 15 frames a second, whatever the
            // real elapsed time.
            if (this.fixedFrameTiming) {
                this.lastUpdateTime += 67L;
            } else {
                this.lastUpdateTime = System.currentTimeMillis();
            }
            GLES20.glClear(16384);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            // Queued GL work runs here, before any drawing, so a texture load queued by
            // setMakeupBitmap completes before the makeup pass when it was queued earlier.
            this.facePreprocessor.runLatest();
            this.skinPreprocessor.runLatest();
            this.taskRunner.drain();
            GLES20.glUseProgram(this.mGLProgId);
            // makeupIndex 0 means no makeup, so the input is drawn straight into the current
            // target.
            if (this.makeupIndex == 0) {
                super.onDraw(textureId, cubeBuffer, textureBuffer);
            } else {
                // Saves the current framebuffer and viewport so that the offscreen passes can be
                // undone afterwards.
                GLES20.glGetIntegerv(36006, this.savedFramebuffer);
                GLES20.glGetIntegerv(2978, IntBuffer.wrap(this.savedViewport));
                GLES20.glBindFramebuffer(36160, this.framebuffer1);
                GLES20.glViewport(0, 0, this.frameWidth, this.frameHeight);
                GLES20.glClear(16384);
                GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
                // The first offscreen pass copies the input frame into framebuffer1, and that
                // texture becomes the bgImage input below, on sampler unit 0.
                super.onDraw(textureId, cubeBuffer, textureBuffer);
                GLES20.glBindFramebuffer(36160, this.framebuffer2);
                GLES20.glViewport(0, 0, this.frameWidth * 2, this.frameHeight * 2);
                GLES20.glClear(16384);
                GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
                textureId = this.framebufferTexture1;
                // This local start time shadows the field and is used only for the timing log.
                long lastUpdateTime = System.currentTimeMillis();
                GLES20.glUseProgram(this.makeupProgram);
                GLES20.glActiveTexture('蓀');
                GLES20.glBindTexture(3553, textureId);
                GLES20.glUniform1i(this.bgImageLocation, 0);
                // A mask is applied only when maskTexture holds a positive id. useMask tells the
                // shader whether the maskTexture sampler on unit 4 is in use.
                if (this.maskTexture > 0) {
                    GLES20.glActiveTexture('蓄');
                    GLES20.glBindTexture(3553, this.maskTexture);
                    GLES20.glUniform1i(this.maskTextureLocation, 4);
                    GLES20.glUniform1i(this.useMaskLocation, 1);
                } else {
                    GLES20.glUniform1i(this.useMaskLocation, 0);
                }

                GLES20.glUniform1i(this.blendModeLocation, this.blendMode.value());
                this.positionBuffer.position(0);
                GLES20.glBindBuffer(34962, this.vertexBuffer);
                // Positions are re-uploaded on every frame. With 100 points, the buffer is 100 * 2
                // * 4 = 800 bytes.
                GLES20.glBufferData(34962, this.pointIndexMap.size() * 2 * 4, this.positionBuffer, 35044);
                GLES20.glVertexAttribPointer(this.mGLAttribPosition, 2, 5126, false, 0, 0);
                GLES20.glEnableVertexAttribArray(this.mGLAttribPosition);
                // Texture coordinates are uploaded only when makeupIndex differs from the one last
                // drawn; otherwise the stored buffer is just rebound.
                if (this.lastMakeupIndex != this.makeupIndex) {
                    this.texCoordData.position(0);
                    GLES20.glBindBuffer(34962, this.texCoordBuffer);
                    GLES20.glBufferData(34962, this.pointIndexMap.size() * 2 * 4, this.texCoordData, 35044);
                } else {
                    GLES20.glBindBuffer(34962, this.texCoordBuffer);
                }

                GLES20.glVertexAttribPointer(this.texCoordLocation, 2, 5126, false, 0, 0);
                GLES20.glEnableVertexAttribArray(this.texCoordLocation);
                // Re-queues the texture load. Because the task queue was already drained this
                // frame, the texture can first appear on the next frame.
                if (this.makeupTexture == -1) {
                    this.setMakeupBitmap(this.makeupBitmap);
                }

                if (this.makeupTexture >= 0) {
                    GLES20.glActiveTexture('蓃');
                    GLES20.glBindTexture(3553, this.makeupTexture);
                    GLES20.glUniform1i(this.makeupImageLocation, 3);
                }

                ShortBuffer shortBuffer;
                if (this.lastMakeupIndex != this.makeupIndex) {
                    // Indices are packed as 16-bit values and drawn as unsigned shorts, so every
                    // entry must lie in the range 0 to 65535.
                    shortBuffer = ByteBuffer.allocateDirect(this.indexList.size() * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
                    for (Iterator iterator = this.indexList.iterator(); iterator.hasNext(); ) {
                        id1 = (Integer) iterator.next();
                        shortBuffer.put((short) id1.intValue());
                    }

                    shortBuffer.position(0);
                    GLES20.glBindBuffer(34963, this.indexBuffer);
                    GLES20.glBufferData(34963, this.indexList.size() * 2, shortBuffer, 35044);
                } else {
                    GLES20.glBindBuffer(34963, this.indexBuffer);
                }

                // Mode 4 draws triangles, so every three consecutive indices form one triangle of
                // the mesh.
                GLES20.glDrawElements(4, this.indexList.size(), 5123, 0);
                GLES20.glDisableVertexAttribArray(this.mGLAttribPosition);
                GLES20.glDisableVertexAttribArray(this.texCoordLocation);
                GLES20.glBindBuffer(34962, 0);
                GLES20.glBindBuffer(34963, 0);
                // Recording the index lets later frames skip the coordinate and index uploads.
                this.lastMakeupIndex = this.makeupIndex;
                GLES20.glBindTexture(3553, 0);
                if (this.timingEnabled) {
                    LogUtil.INFO.log("onDraw time for makeup:" + (System.currentTimeMillis() - lastUpdateTime));
                }

                GLES20.glBindFramebuffer(36160, this.savedFramebuffer.get(0));
                GLES20.glViewport(this.savedViewport[0], this.savedViewport[1], this.savedViewport[2], this.savedViewport[3]);
                GLES20.glClear(16384);
                GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
                // The composite draws the background first, then the makeup layer with blend
                // factors ONE and ONE_MINUS_SRC_ALPHA, which lays premultiplied-alpha makeup over
                // it. Both draws use the identity buffers rather than the caller's.
                super.onDraw(this.framebufferTexture1, this.identityPositions, this.identityTexCoords);
                GLES20.glEnable(3042);
                GLES20.glBlendFunc(1, 771);
                super.onDraw(this.framebufferTexture2, this.identityPositions, this.identityTexCoords);
                GLES20.glDisable(3042);
            }

        }
    }

    @Override
    public final void onInit() {
        // Everything is skipped unless initRequested was set, and initialized is raised before
        // super.onInit runs.
        if (this.initRequested) {
            this.initialized = true;
            super.onInit();
            this.makeupProgram = OpenGlUtils.loadProgram(this.vertexShader, this.fragmentShader);
            this.texCoordLocation = GLES20.glGetAttribLocation(this.makeupProgram, "makeupTextureCoordinate");
            this.makeupImageLocation = GLES20.glGetUniformLocation(this.makeupProgram, "makeupImage");
            this.bgImageLocation = GLES20.glGetUniformLocation(this.makeupProgram, "bgImage");
            this.blendModeLocation = GLES20.glGetUniformLocation(this.makeupProgram, "blendMode");
            this.maskTextureLocation = GLES20.glGetUniformLocation(this.makeupProgram, "maskTexture");
            this.useMaskLocation = GLES20.glGetUniformLocation(this.makeupProgram, "useMask");
            // The texture load is queued only for a bitmap that exists and is not recycled.
            if (this.makeupBitmap != null && !this.makeupBitmap.isRecycled()) {
                this.setMakeupBitmap(this.makeupBitmap);
            }

            int[] buffers = new int[3];
            GLES20.glGenBuffers(3, buffers, 0);
            this.vertexBuffer = buffers[0];
            this.texCoordBuffer = buffers[1];
            this.indexBuffer = buffers[2];
            // Set to -1 so that, for any non-negative makeupIndex, the first makeup draw sees a
            // changed index and uploads coordinates and indices.
            this.lastMakeupIndex = -1;
            this.createFramebuffers();
            // Weights are derived only once, while the map is still empty and only if landmark 99
            // exists.
            if (this.blendWeights.size() <= 0) {
                Vector2 p = (Vector2) this.landmarkPoints.get(99);
                if (p != null) {
                    // ratio of each extended point (id + 200) relative to its base point, measured from point 99
                    for (int id : MakeupLandmarks.BASE_POINTS) {
                        if (this.landmarkPoints.containsKey(id + 200) && this.landmarkPoints.containsKey(id)) {
                            Vector2 pi = (Vector2) this.landmarkPoints.get(id + 200);
                            Vector2 ps = (Vector2) this.landmarkPoints.get(id);
                            float dist;
                            // Ids 209 and 297 use the vertical ratio, and every other id uses the
                            // horizontal one. For example, p.x 100, base x 150 and extended x 175
                            // give (175 - 100) / (150 - 100) = 1.5. If a base point is level with
                            // point 99, the division by zero yields an infinite or NaN float
                            // rather than an exception.
                            if (id + 200 != 209 && id + 200 != 297) {
                                dist = (pi.x - p.x) / (ps.x - p.x);
                            } else {
                                dist = (pi.y - p.y) / (ps.y - p.y);
                            }

                            this.blendWeights.put(id + 200, dist);
                        }
                    }
                }
            }

            if (this.fixedFrameTiming) {
                this.lastUpdateTime = 0L;
            } else {
                this.lastUpdateTime = System.currentTimeMillis();
            }
        }

    }

    private void setMakeupBitmap(final Bitmap bitmap) {
        // A null bitmap is stored and nothing is queued. A recycled bitmap is ignored, and the
        // previous bitmap is kept.
        if (bitmap == null || !bitmap.isRecycled()) {
            this.makeupBitmap = bitmap;
            if (this.makeupBitmap != null) {
                // The upload is deferred to taskRunner, which onDraw drains while the GL context
                // is current.
                this.taskRunner.queue.offer(new Runnable() {
                    @Override
                    public final void run() {
                        // Both conditions are checked again when the task runs, because an earlier
                        // task may already have loaded the texture or the bitmap may have been
                        // recycled after queueing.
                        if (GPUImageMakeupFilter.this.makeupTexture == -1 && !bitmap.isRecycled()) {
                            GPUImageMakeupFilter.this.makeupTexture = TextureUtil.loadTexture(bitmap);
                        }

                    }
                });
            }

        }
    }

    @Override
    public final void onDestroy() {
        // Runs only after a successful init. makeupTexture and framebuffer1 return to -1, so a
        // later init reloads the texture and createFramebuffers builds new framebuffers.
        if (this.isInitialized()) {
            super.onDestroy();
            this.active = false;
            GLES20.glDeleteTextures(1, new int[]{this.makeupTexture}, 0);
            for (Integer id : this.textureCache.values()) {
                GLES20.glDeleteTextures(1, new int[]{id}, 0);
            }
            this.makeupTexture = -1;
            GLES20.glDeleteTextures(1, new int[]{this.framebufferTexture1}, 0);
            GLES20.glDeleteFramebuffers(1, new int[]{this.framebuffer1}, 0);
            GLES20.glDeleteTextures(1, new int[]{this.framebufferTexture2}, 0);
            GLES20.glDeleteFramebuffers(1, new int[]{this.framebuffer2}, 0);
            this.framebuffer1 = -1;
            this.framebufferTexture1 = -1;
            GLES20.glDeleteProgram(this.makeupProgram);
            GLES20.glDeleteBuffers(3, new int[]{this.vertexBuffer, this.texCoordBuffer, this.indexBuffer}, 0);
            this.initialized = false;
        }
    }

    @Override
    public final boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        // Only a real size change rebuilds anything. Old framebuffers are deleted only if
        // framebuffer1 holds a positive id, and then new ones are created at the new size.
        if (width != this.mOutputWidth || height != this.mOutputHeight) {
            this.mOutputWidth = width;
            this.mOutputHeight = height;
            if (this.framebuffer1 > 0) {
                GLES20.glDeleteTextures(1, new int[]{this.framebufferTexture1}, 0);
                GLES20.glDeleteFramebuffers(1, new int[]{this.framebuffer1}, 0);
                GLES20.glDeleteTextures(1, new int[]{this.framebufferTexture2}, 0);
                GLES20.glDeleteFramebuffers(1, new int[]{this.framebuffer2}, 0);
            }

            this.frameWidth = width;
            this.frameHeight = height;
            this.framebuffer1 = -1;
            this.framebufferTexture1 = -1;
            this.createFramebuffers();
        }

    }

    public static enum MakeupType {
        OUTTERFACE, OUTERFACE, MAINFACE, OUTTERFACEEX, OUTERFACEEX, INNERFACE, INNERMOUTH, LIP, PUPIL;

        private MakeupType() {
        }
    }
}
