/*
 * Warps a camera frame around detected face landmarks. In onInit, the JSON array in deformConfig
 * is parsed once into a PathConfig of fixed-size native buffers, which are handed to the
 * liquidation wrapper. Each onDraw then turns the landmark indices into positions for each face
 * and runs the warp, optionally after a separate eye and mouth reshaping pass by deformUtil. With
 * several faces, the passes are chained through two textures so that each face warps the previous
 * result, and only the last pass goes to the framebuffer and viewport saved at the start of the
 * frame. A progress value, advanced each frame and cleared by reset, is passed to both effects.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.opengl.GLES20;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Locale;
import java.util.Vector;

import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.plugin.magicemoji.filter.morph.util.RunnableQueueDrainer;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import org.wysaid.b.g;
import org.wysaid.nativePort.CGELiquidationFilterWrapper;
import org.wysaid.nativePort.CGESpecialDeformUtilWrapper;

public class FaceMorphFilter extends GPUImageFilter implements Resettable {
    /**
     * Holds one face's landmarks as interleaved x,y floats. The 1040 bytes give 260 floats, or 130
     * points, with point k at slots 2k and 2k+1.
     */
    private static final class FaceLandmarks {
        FloatBuffer points = ByteBuffer.allocateDirect(1040).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
    /**
     * Created in onInit and set back to null when the config cannot be parsed, which makes onDraw
     * fall back to drawing the input unchanged.
     */
    private CGELiquidationFilterWrapper liquidationWrapper;
    /**
     * Per-face landmarks. The single-pass case warps only the first entry, while the multi-pass
     * case walks them in order and finishes with the last one.
     */
    private Vector<FaceLandmarks> faces;
    /**
     * Both arrays are filled by saveGlState at the start of each draw, so that bindRenderTarget
     * can send output back to the caller's framebuffer and viewport after offscreen passes.
     */
    private int[] savedViewport = new int[4];
    private int[] savedFramebuffer = new int[1];
    protected CGESpecialDeformUtilWrapper deformUtil;
    protected JsonArray deformConfig;
    /**
     * Two intermediate textures of size texWidth x texHeight, each passed to the pingPongBuffers
     * entry of the same index. onDraw creates them lazily.
     */
    protected int[] textures;
    protected org.wysaid.b.b[] pingPongBuffers;
    /**
     * Number of chained warp passes. A value of 0 makes onDraw draw the input with no warp at all.
     */
    protected int passCount;
    protected g renderBuffer;
    /**
     * Set from the config's useGradient flag. When it is on and progressSpeed is 0, progress ramps
     * in by 0.05 per frame instead of jumping straight to 1.
     */
    protected boolean gradientEnabled;
    private PathConfig pathConfig;
    /**
     * With a nonzero progressSpeed, progress bounces between progressMin and progressMax, taking
     * progressSpeed seconds to cover a span of 1.0.
     */
    protected float progress;
    protected float progressMin;
    protected float progressMax;
    protected float progressSpeed;
    protected RunnableQueueDrainer frameTimer;
    /**
     * Reshaping amounts that applyDeformParams copies into deformUtil. deformUtil is only created
     * when at least one of them is nonzero.
     */
    protected float eyeDistance, eyeWidth, eyeHeight, mouthWidth, mouthHeight, canthus;
    protected long lastTimeMillis;
    /**
     * The size the textures were last made at. It is compared with the output size each frame to
     * decide when to recreate them.
     */
    protected int texWidth, texHeight;

    @Override
    public void onOutputSizeChanged(int outputWidth, int outputHeight) {
        // Only acts on a real size change, so repeated calls with the same size do no native work.
        if (mOutputWidth != outputWidth || mOutputHeight != outputHeight) {
            mOutputWidth = outputWidth;
            mOutputHeight = outputHeight;

            if (liquidationWrapper != null)
                liquidationWrapper.resize(outputWidth, outputHeight);

            if (deformUtil != null)
                deformUtil.setSize(outputWidth, outputHeight);

            // Leaves no shader program bound after the native resize calls.
            GLES20.glUseProgram(0);
        }
    }

    @Override
    public void onDestroy() {
        // Each resource is released and its field nulled, so a second onDestroy finds nothing left
        // to free.
        super.onDestroy();
        if (liquidationWrapper != null) {
            liquidationWrapper.release();
            liquidationWrapper = null;
        }
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }
        if (pingPongBuffers != null) {
            for (org.wysaid.b.b b : pingPongBuffers)
                b.a();
            pingPongBuffers = null;
        }
        if (renderBuffer != null) {
            renderBuffer.b();
            renderBuffer = null;
        }
        if (deformUtil != null) {
            deformUtil.release();
            deformUtil = null;
        }
    }

    /**
     * Parsed warp paths laid out for native calls. For path i, types, radii and intensities hold
     * one value at slot i. indices holds the start (or single target) landmark at 2i and the end
     * at 2i+1, where -1 means the point is blended from two landmarks. auxiliaryIndices holds
     * those landmark pairs at 4i to 4i+3, and auxiliaryWeights holds their weights at 2i and 2i+1.
     * positions receives the resolved start x,y and end x,y at 4i to 4i+3 each frame.
     */
    public static final class PathConfig {
        protected FloatBuffer positions = null;
        protected FloatBuffer radii = null;
        protected FloatBuffer intensities = null;
        protected IntBuffer types = null;

        protected IntBuffer indices = null;
        protected IntBuffer auxiliaryIndices = null;
        protected FloatBuffer auxiliaryWeights = null;

        protected int count = 0;
    }

    /**
     * Turns each JSON entry (intensity, radius, type, plus target or start/end) into one
     * PathConfig slot. The 96-byte buffers give 24 slots, and the others match at 2 or 4 values
     * per path. Storing a 25th path makes the absolute put throw, and a missing key or wrong JSON
     * type also throws. The catch turns any of these into a null result, which makes onInit
     * release the liquidation wrapper.
     */
    private PathConfig buildPathConfig(JsonArray pathArray) {
        PathConfig config = new PathConfig();

        config.types = ByteBuffer.allocateDirect(96).order(ByteOrder.nativeOrder()).asIntBuffer();
        config.radii = ByteBuffer.allocateDirect(96).order(ByteOrder.nativeOrder()).asFloatBuffer();
        config.intensities = ByteBuffer.allocateDirect(96).order(ByteOrder.nativeOrder()).asFloatBuffer();

        config.indices = ByteBuffer.allocateDirect(192).order(ByteOrder.nativeOrder()).asIntBuffer();
        config.positions = ByteBuffer.allocateDirect(384).order(ByteOrder.nativeOrder()).asFloatBuffer();
        config.auxiliaryIndices = ByteBuffer.allocateDirect(384).order(ByteOrder.nativeOrder()).asIntBuffer();
        config.auxiliaryWeights = ByteBuffer.allocateDirect(192).order(ByteOrder.nativeOrder()).asFloatBuffer();

        int size = pathArray.size();

        // Starts as true and is overwritten by every entry that has useGradient, so the last such
        // entry decides.
        gradientEnabled = true;
        config.count = 0;

        try {
            for (int i = 0; i != size; ++i) {
                JsonObject curMap = pathArray.get(i).getAsJsonObject();
                float intensity, radius;

                if (curMap.has("useGradient")) {
                    gradientEnabled = curMap.get("useGradient").getAsInt() != 0;
                }

                intensity = curMap.get("intensity").getAsFloat();
                radius = curMap.get("radius").getAsFloat();

                // Entries with zero intensity or radius are skipped before anything is written, so
                // they take no slot.
                if (intensity == 0.0f || radius == 0.0f)
                    continue;

                config.radii.put(config.count, radius);
                config.intensities.put(config.count, intensity);

                String curType = curMap.get("type").getAsString().toLowerCase(Locale.US);

                // Single-point modes read target. A number is one landmark index. An array [a, b,
                // w] stores -1 as the index and places the point w of the way from landmark a to
                // landmark b.
                if (curType.startsWith("bloatwrinkle") || curType.equalsIgnoreCase("restore") || curType.equalsIgnoreCase("swirl")) {
                    if (curMap.get("target") instanceof JsonPrimitive) {
                        final int index = curMap.get("target").getAsInt();
                        config.indices.put(config.count * 2, index);
                    } else if (curMap.get("target") instanceof JsonArray) {
                        JsonArray v = curMap.get("target").getAsJsonArray();
                        config.indices.put(config.count * 2, -1);
                        config.auxiliaryIndices.put(config.count * 4, v.get(0).getAsInt());
                        config.auxiliaryIndices.put(config.count * 4 + 1, v.get(1).getAsInt());
                        config.auxiliaryWeights.put(config.count * 2, v.get(2).getAsFloat());
                    }


                    if (curType.equalsIgnoreCase("bloatwrinkle")) {
                        config.types.put(config.count, CGELiquidationFilterWrapper.LiquidationMode.BloatWrinkle.ordinal());
                    } else if (curType.equalsIgnoreCase("bloatwrinkle1")) {
                        config.types.put(config.count, CGELiquidationFilterWrapper.LiquidationMode.BloatWrinkle1.ordinal());
                    } else if (curType.equalsIgnoreCase("swirl")) {
                        config.types.put(config.count, CGELiquidationFilterWrapper.LiquidationMode.Swirl.ordinal());
                    } else if (curType.equalsIgnoreCase("restore")) {
                        config.types.put(config.count, CGELiquidationFilterWrapper.LiquidationMode.Restore.ordinal());
                    }

                    // Every entry that reaches this branch takes a slot.
                    ++config.count;

                } else {


                    // Two-point modes read start and end the same way as target, filling the first
                    // and second halves of the path's index, auxiliary and weight slots.
                    if (curMap.get("start") instanceof JsonPrimitive) {
                        final int index = curMap.get("start").getAsInt();
                        config.indices.put(config.count * 2, index);
                    } else if (curMap.get("start") instanceof JsonArray) {
                        JsonArray v = curMap.get("start").getAsJsonArray();
                        config.indices.put(config.count * 2, -1);
                        config.auxiliaryIndices.put(config.count * 4, v.get(0).getAsInt());
                        config.auxiliaryIndices.put(config.count * 4 + 1, v.get(1).getAsInt());
                        config.auxiliaryWeights.put(config.count * 2, v.get(2).getAsFloat());
                    }

                    if (curMap.get("end") instanceof JsonPrimitive) {
                        final int index = curMap.get("end").getAsInt();
                        config.indices.put(config.count * 2 + 1, index);
                    } else if (curMap.get("end") instanceof JsonArray) {
                        JsonArray v = curMap.get("end").getAsJsonArray();
                        config.indices.put(config.count * 2 + 1, -1);
                        config.auxiliaryIndices.put(config.count * 4 + 2, v.get(0).getAsInt());
                        config.auxiliaryIndices.put(config.count * 4 + 3, v.get(1).getAsInt());
                        config.auxiliaryWeights.put(config.count * 2 + 1, v.get(2).getAsFloat());
                    }

                    // A slot is kept only when the type matches here. Otherwise count does not
                    // move, and the next entry overwrites what was just written.
                    if (curType.equalsIgnoreCase("forward")) {
                        config.types.put(config.count, CGELiquidationFilterWrapper.LiquidationMode.Forward.ordinal());
                        ++config.count;
                    } else if (curType.equalsIgnoreCase("left")) {
                        config.types.put(config.count, CGELiquidationFilterWrapper.LiquidationMode.Left.ordinal());
                        ++config.count;
                    } else if (curType.equalsIgnoreCase("restore")) {
                        config.types.put(config.count, CGELiquidationFilterWrapper.LiquidationMode.Restore.ordinal());
                        ++config.count;
                    }
                }
            }

        } catch (Exception e) {
            Log.e("FaceMorphFilter", new StringBuilder("Read config failed: ").append(e.getMessage()).append(Log.getStackTraceString(e)).toString());
            config = null;
        }

        return config;
    }

    public void onInit() {
        super.onInit();
        liquidationWrapper = CGELiquidationFilterWrapper.create(mOutputWidth, mOutputHeight, 8.0f);

        // Without the wrapper, the rest of setup is skipped and mIsInitialized stays unset.
        if (liquidationWrapper == null)
            return;

        if (deformConfig != null) {
            pathConfig = buildPathConfig(deformConfig);
            if (pathConfig != null) {
                // Types, radii and intensities are set once here. Per frame, renderPath changes
                // only the positions and unit length, and onDraw changes the progress.
                liquidationWrapper.setPathParams(pathConfig.types, pathConfig.radii, pathConfig.intensities, pathConfig.count);
                liquidationWrapper.flushPath();
            } else {
                liquidationWrapper.release();
                liquidationWrapper = null;
            }
        }

        renderBuffer = g.a();

        if (eyeDistance != 0.0f || canthus != 0.0f || eyeWidth != 0.0f || eyeHeight != 0.0f || mouthWidth != 0.0f || mouthHeight != 0.0f) {
            deformUtil = CGESpecialDeformUtilWrapper.create(null, null);
            applyDeformParams();
        }

        // Left null so that the first onDraw creates them at whatever output size is current then.
        textures = null;
        pingPongBuffers = null;
        mIsInitialized = true;

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        // Seeds the clock so that the first timed progress step does not count time spent before
        // init.
        lastTimeMillis = System.currentTimeMillis();
    }

    /**
     * Must run before bindRenderTarget in the same frame. onDraw calls it once, before any
     * offscreen pass.
     */
    protected final void saveGlState() {
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, savedFramebuffer, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewport, 0);
    }

    protected final void bindRenderTarget() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, savedFramebuffer[0]);
        GLES20.glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
    }

    /**
     * Resolves each path's landmarks for this face into positions, then sets the unit length and
     * runs the native warp on texID.
     */
    private void renderPath(FaceLandmarks main, int texID, int width, int height, PathConfig config) {
        // The length passed to setUnitLen is the larger of two landmark distances. For example,
        // distances of 40 and 55 give 55.
        float dx = main.points.get(95 * 2) - main.points.get(96 * 2);
        float dy = main.points.get(95 * 2 + 1) - main.points.get(96 * 2 + 1);
        float faceLenByEyes = (float) Math.sqrt((double) (dx * dx + dy * dy));

        dx = main.points.get(97 * 2) - main.points.get(78 * 2);
        dy = main.points.get(97 * 2 + 1) - main.points.get(78 * 2 + 1);
        float faceLenByFace = (float) Math.sqrt((double) (dx * dx + dy * dy));

        // Use the larger of the two landmark distances as the unit length.
        faceLenByEyes = faceLenByFace > faceLenByEyes ? faceLenByFace : faceLenByEyes;

        final int pathCount = config.count;
        final IntBuffer pathTypes = config.types;
        final IntBuffer pathIndices = config.indices;
        final FloatBuffer pathPositions = config.positions;
        final IntBuffer pathAuxiliaryIndices = config.auxiliaryIndices;
        final FloatBuffer pathAuxiliaryWeights = config.auxiliaryWeights;

        FloatBuffer mPoints = main.points;

        // Bloat, restore and swirl paths fill only the first x,y at 4i. Forward and left paths
        // also fill the end x,y at 4i+2.
        for (int i = 0; i != pathCount; ++i) {
            int curType = pathTypes.get(i);

            if (curType == CGELiquidationFilterWrapper.LiquidationMode.BloatWrinkle.ordinal() || curType == CGELiquidationFilterWrapper.LiquidationMode.BloatWrinkle1.ordinal() || curType == CGELiquidationFilterWrapper.LiquidationMode.Restore.ordinal() || curType == CGELiquidationFilterWrapper.LiquidationMode.Swirl.ordinal()) {
                // A positive index reads that landmark directly. Otherwise the point is blended
                // from the two auxiliary landmarks: landmarks at x 100 and 200 with weight 0.25
                // give 100*0.75 + 200*0.25 = 125.
                if (pathIndices.get(i * 2) > 0) {
                    final float x = mPoints.get(pathIndices.get(i * 2) * 2);
                    final float y = mPoints.get(pathIndices.get(i * 2) * 2 + 1);

                    pathPositions.put(i * 4, x);
                    pathPositions.put(i * 4 + 1, y);

                } else {
                    final float x1 = mPoints.get(pathAuxiliaryIndices.get(i * 4) * 2);
                    final float y1 = mPoints.get(pathAuxiliaryIndices.get(i * 4) * 2 + 1);

                    final float x2 = mPoints.get(pathAuxiliaryIndices.get(i * 4 + 1) * 2);
                    final float y2 = mPoints.get(pathAuxiliaryIndices.get(i * 4 + 1) * 2 + 1);

                    final float p = pathAuxiliaryWeights.get(i * 2);
                    final float _p = 1.0f - p;

                    pathPositions.put(i * 4, x1 * _p + x2 * p);
                    pathPositions.put(i * 4 + 1, y1 * _p + y2 * p);
                }

            } else if (curType == CGELiquidationFilterWrapper.LiquidationMode.Forward.ordinal() || curType == CGELiquidationFilterWrapper.LiquidationMode.Left.ordinal()) {
                if (pathIndices.get(i * 2) > 0) {
                    final float x = mPoints.get(pathIndices.get(i * 2) * 2);
                    final float y = mPoints.get(pathIndices.get(i * 2) * 2 + 1);

                    pathPositions.put(i * 4, x);
                    pathPositions.put(i * 4 + 1, y);

                } else {
                    final float x1 = mPoints.get(pathAuxiliaryIndices.get(i * 4) * 2);
                    final float y1 = mPoints.get(pathAuxiliaryIndices.get(i * 4) * 2 + 1);

                    final float x2 = mPoints.get(pathAuxiliaryIndices.get(i * 4 + 1) * 2);
                    final float y2 = mPoints.get(pathAuxiliaryIndices.get(i * 4 + 1) * 2 + 1);

                    final float p = pathAuxiliaryWeights.get(i * 2);
                    final float _p = 1.0f - p;

                    pathPositions.put(i * 4, x1 * _p + x2 * p);
                    pathPositions.put(i * 4 + 1, y1 * _p + y2 * p);
                }

                // The end point is resolved the same way, from the second index, auxiliary slots
                // 4i+2 and 4i+3, and weight 2i+1.
                if (pathIndices.get(i * 2 + 1) > 0) {
                    final float x = mPoints.get(pathIndices.get(i * 2 + 1) * 2);
                    final float y = mPoints.get(pathIndices.get(i * 2 + 1) * 2 + 1);

                    pathPositions.put(i * 4 + 2, x);
                    pathPositions.put(i * 4 + 3, y);

                } else {
                    final float x1 = mPoints.get(pathAuxiliaryIndices.get(i * 4 + 2) * 2);
                    final float y1 = mPoints.get(pathAuxiliaryIndices.get(i * 4 + 2) * 2 + 1);

                    final float x2 = mPoints.get(pathAuxiliaryIndices.get(i * 4 + 3) * 2);
                    final float y2 = mPoints.get(pathAuxiliaryIndices.get(i * 4 + 3) * 2 + 1);

                    final float p = pathAuxiliaryWeights.get(i * 2 + 1);
                    final float _p = 1.0f - p;

                    pathPositions.put(i * 4 + 2, x1 * _p + x2 * p);
                    pathPositions.put(i * 4 + 3, y1 * _p + y2 * p);
                }
            }
        }

        // All positions are written before drawResult, so the native warp sees this face's points
        // for every path.
        liquidationWrapper.setUnitLen(faceLenByEyes);
        liquidationWrapper.setPathPos(pathPositions);
        liquidationWrapper.drawResult(texID, width, height);
    }

    /**
     * Advances progress, keeps the two intermediate textures at the output size, and then either
     * draws the input plus reshaping straight to the caller's target (when there are no paths) or
     * runs the warp once per pass.
     */
    public void onDraw(int texId, final FloatBuffer cubeBuffer,
                       final FloatBuffer textureBuffer) {
        frameTimer.runLatest();

        // With no passes or no wrapper, the input is drawn unchanged and nothing else runs, not
        // even the progress update.
        if (passCount == 0 || liquidationWrapper == null) {
            renderBuffer.a(texId);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            return;
        }

        // progress moves by elapsed seconds divided by progressSpeed, and the sign flips at each
        // bound. For example, a speed of 2 with 0.5 s since the last frame adds 0.25, and reaching
        // progressMax clamps progress and turns the speed into -2.
        if (progressSpeed != 0.0f) {
            long current = System.currentTimeMillis();
            float deltaTime = (current - lastTimeMillis) / 1000.0f;
            lastTimeMillis = current;

            progress += deltaTime / progressSpeed;

            if (progress > progressMax) {
                progress = progressMax;
                progressSpeed = -Math.abs(progressSpeed);
            }

            if (progress < progressMin) {
                progress = progressMin;
                progressSpeed = Math.abs(progressSpeed);
            }

        } else {
            // Without a speed, progress climbs 0.05 per frame when the gradient is on, reaching 1
            // from 0 after 20 frames. Otherwise it jumps to 1.
            if (gradientEnabled) {
                final float progressSpeed = 0.05f;

                progress += progressSpeed;

                if (progress > 1.0f) {
                    progress = 1.0f;
                }
            } else {
                progress = 1.0f;
            }
        }

        // Decided once before any pass, so every pass in this frame agrees on whether reshaping
        // runs.
        final boolean shouldDeform = deformUtil != null && deformUtil.shouldDraw();
        saveGlState();

        if (pingPongBuffers == null) {
            pingPongBuffers = new org.wysaid.b.b[2];
            pingPongBuffers[0] = new org.wysaid.b.b();
            pingPongBuffers[1] = new org.wysaid.b.b();
        }

        // The textures are recreated when missing, when their id is 0, or when the output size has
        // changed. The wrapper and deformUtil are resized along with them so the native sizes
        // match.
        if (textures == null || textures[0] == 0 || texWidth != mOutputWidth || texHeight != mOutputHeight) {

            if (textures != null)
                GLES20.glDeleteTextures(textures.length, textures, 0);

            texWidth = mOutputWidth;
            texHeight = mOutputHeight;

            textures = new int[2];
            textures[0] = org.wysaid.b.a.a(mOutputWidth, mOutputHeight);
            textures[1] = org.wysaid.b.a.a(mOutputWidth, mOutputHeight);

            pingPongBuffers[0].a(textures[0]);
            pingPongBuffers[1].a(textures[1]);

            liquidationWrapper.resize(texWidth, texHeight);

            if (deformUtil != null)
                deformUtil.setSize(mOutputWidth, mOutputHeight);
        }

        // With no warp paths, the input and each face's reshaping go straight to the saved target.
        if (pathConfig == null || pathConfig.count == 0) {
            bindRenderTarget();
            renderBuffer.a(texId);
            if (shouldDeform) {
                for (FaceLandmarks faceLandmarkse : faces) {
                    deformUtil.render(faceLandmarkse.points, 0, texId, progress);
                }
            }

        } else {
            liquidationWrapper.setProgress(progress);

            // Single pass: any reshaping goes through pair 0, and then the first face's warp,
            // reading textures[0] when reshaping ran, goes straight to the saved target.
            if (passCount == 1) {
                int texToRender = texId;

                if (shouldDeform) {
                    pingPongBuffers[0].b();
                    GLES20.glViewport(0, 0, texWidth, texHeight);
                    renderBuffer.a(texId);
                    deformUtil.render(faces.firstElement().points, 0, texId, progress);
                    texToRender = textures[0];
                }

                bindRenderTarget();
                renderPath(faces.firstElement(), texToRender, mOutputWidth, mOutputHeight, pathConfig);

            } else {
                int texToRender = texId;

                // Multi-pass: reshaping uses pair 1 so that the first warp, which selects
                // pingPongBuffers[0], reads textures[1] rather than the texture paired with its
                // own buffer.
                if (shouldDeform) {
                    pingPongBuffers[1].b();
                    GLES20.glViewport(0, 0, texWidth, texHeight);
                    renderBuffer.a(texId);
                    for (FaceLandmarks faceLandmarkse : faces) {
                        deformUtil.render(faceLandmarkse.points, 0, texId, progress);
                    }

                    texToRender = textures[1];
                }

                pingPongBuffers[0].b();
                renderPath(faces.firstElement(), texToRender, mOutputWidth, mOutputHeight, pathConfig);
                int id = 0;

                // Middle passes alternate pairs: pass i reads textures[id] and selects
                // pingPongBuffers[1-id]. With passCount 3, face 0 goes to pair 0, face 1 reads
                // textures[0] into pair 1, and the last face reads textures[1] into the saved
                // target. With passCount 2 the loop is skipped and the last face reads
                // textures[0].
                for (int i = 1; i < passCount - 1; ++i) {
                    pingPongBuffers[1 - id].b();
                    renderPath(faces.get(i), textures[id], mOutputWidth, mOutputHeight, pathConfig);
                    id = 1 - id;
                }

                bindRenderTarget();
                renderPath(faces.lastElement(), textures[id], mOutputWidth, mOutputHeight, pathConfig);
            }
        }

        // Leaves no array buffer bound on return, just as the early-return path does.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void reset() {
        // Restarts the ramp from 0. The bounds and the current speed direction are left unchanged.
        progress = 0.0f;
    }

    /**
     * Does nothing until onInit has created deformUtil. Later changes to the six fields take
     * effect only after another call.
     */
    public final void applyDeformParams() {
        if (deformUtil != null) {
            deformUtil.eyeDis = eyeDistance;
            deformUtil.eyeSizeX = eyeWidth;
            deformUtil.eyeSizeY = eyeHeight;
            deformUtil.canthus = canthus;
            deformUtil.mouthShapeX = mouthWidth;
            deformUtil.mouthShapeY = mouthHeight;
            deformUtil.updateParams();
        }
    }
}
