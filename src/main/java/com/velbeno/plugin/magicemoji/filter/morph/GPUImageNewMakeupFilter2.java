/*
 * Layers makeup onto a frame, using one chosen element per makeup category. onInit reads
 * configJson and, for each category name, loads the numbered element folders under resourceDir
 * plus the category path, while a temporary image-loading callback is installed. onDraw then walks
 * the categories in MakeupMode order and renders the element picked by elementIndices at the
 * strength in intensities, skipping any that are off or missing. renderMode, fixed at init,
 * chooses between composing in two offscreen textures and drawing each element directly into
 * outputFramebuffer[0].
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.wysaid.b.g;
import org.wysaid.nativePort.CGEMakeupFilterWrapper;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * 全新的美妆滤镜
 */
public final class GPUImageNewMakeupFilter2 extends MakeupFilterBase {
    /**
     * Durations of recent onDraw calls in milliseconds, collected in batches of 30 and then
     * cleared.
     */
    private List<Long> frameTimes = new ArrayList<>();
    protected JsonElement configJson; // 从配置文件读入.

    // < mode: 分组列表 < element >
    protected Vector<Vector<CGEMakeupFilterWrapper.MakeupElements>> elementsByMode;

    protected g frameHelper;
    protected org.wysaid.b.b[] pingPongBuffers;
    protected int[] textureIds;

    /**
     * The output size the mode 0 textures were made for. A change triggers their recreation.
     */
    protected int lastWidth, lastHeight;

    /**
     * 0 selects the offscreen composing path and any other value draws directly. The value is also
     * passed to loadMakeupElem.
     */
    protected int renderMode; // 渲染所用的方法.

    /**
     * Both arrays are indexed by MakeupMode ordinal. onDraw skips a category whose element index
     * is negative or whose intensity is 0.
     */
    protected int[] elementIndices; // 当前所选择的滤镜下标
    protected float[] intensities; // 当前效果强度

    protected MakeupMode currentMode; // 当前模式

    public enum MakeupMode {
        LipStick,
        Blush,
        FaceShadow,
        EyeBrow,
        EyeShadow,
        EyeLiner,
        EyeLash,
        DoubleEyeLids,
        CosmeticLenses, // 彩色隐形眼镜
        TotalNum
    }

    /**
     * Config keys in MakeupMode order, so makeupNames[i] names category i. There is one entry for
     * each mode before TotalNum.
     */
    public static final String[] makeupNames = {
            "lipsticks",
            "blush",
            "faceshadow",
            "eyebrow",
            "eyeshadow",
            "eyeliner",
            "eyelash",
            "doubleeyelids",
            "cosmeticlenses",
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Textures and ping-pong buffers are freed inside this check, so they are released only
        // when elementsByMode exists.
        if (elementsByMode != null) {
            for (Vector<CGEMakeupFilterWrapper.MakeupElements> curMode : elementsByMode) {
                // 没有配置的模式为 null
                if (curMode == null)
                    continue;
                for (CGEMakeupFilterWrapper.MakeupElements curElem : curMode) {
                    if (curElem != null) {
                        curElem.release();
                    }
                }
            }
            if (pingPongBuffers != null) {
                pingPongBuffers[0].a();
                pingPongBuffers[1].a();
                pingPongBuffers = null;
            }

            if (textureIds != null) {
                GLES20.glDeleteTextures(2, textureIds, 0);
                textureIds = null;
            }

            elementsByMode.clear();
        }
    }

    @Override
    public final void onInit() {
        initFilter();
        beginRender();

        // 设置图片加载回调
        CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {
            // Decodes each image file the native loader asks for. loadImageOK recycles the bitmap
            // once the library reports it as loaded.
            @Override
            public Bitmap loadImage(String path, Object arg) {
                return BitmapFactory.decodeFile(path);
            }

            @Override
            public void loadImageOK(Bitmap bmp, Object arg) {
                bmp.recycle();
            }
        }, null);

        final int size = MakeupMode.TotalNum.ordinal();
        elementsByMode = new Vector<>(size);
        // setSize fills the vector with nulls, so each category slot can be set by index and
        // unconfigured ones stay null.
        elementsByMode.setSize(size);

        JsonObject root = configJson.getAsJsonObject();

        // renderMode is 1 when a() holds, 2 when only b() holds, and 0 otherwise.
        if (org.wysaid.b.a.a())
            renderMode = 1;
        else if (org.wysaid.b.a.b())
            renderMode = 2;
        else
            renderMode = 0;

        for (int i = 0; i != size; ++i) {
            JsonElement val = root.get(makeupNames[i]);
            // A category that is missing or not a JSON object is skipped and its slot stays null.
            if (val == null || !(val instanceof JsonObject)) {
                new StringBuilder("can't find config for ").append(makeupNames[i]);
                continue;
            }
            JsonObject curModeResultMap = val.getAsJsonObject();

            final int elemCount = curModeResultMap.get("size").getAsInt();
            final String curRootStr = curModeResultMap.get("path").getAsString();
            final String curRootPath = resourceDir + curRootStr;

            Vector<CGEMakeupFilterWrapper.MakeupElements> newModePart = new Vector<>(elemCount);
            newModePart.setSize(elemCount);
            elementsByMode.set(i, newModePart);

            for (int j = 0; j != elemCount; ++j) {
                // Each element lives in its own numbered folder with a config.json. For example,
                // path "lips" with size 3 loads lips/0/, lips/1/ and lips/2/ under resourceDir.
                String curPath = curRootPath + "/" + j + "/";
                CGEMakeupFilterWrapper.MakeupElements curElem = CGEMakeupFilterWrapper.loadMakeupElem(renderMode, curPath, "config.json");
                newModePart.set(j, curElem);
            }
        }

        makeupWrapper = CGEMakeupFilterWrapper.create(null, null);

        endRender();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        // Removes the callback so that image loads after init no longer go through this decoder.
        CGENativeLibrary.setLoadImageCallback(null, null);
    }

    @Override
    public final void onDraw(int textureId, final FloatBuffer cubeBuffer,
                       final FloatBuffer textureBuffer) {
        // glFinish before taking the timestamp so that the measured time covers only this frame's
        // GPU work.
        GLES20.glFinish();
        long timestamp = System.currentTimeMillis();
        runnableQueue.runLatest();
        // The input is always drawn first. With no face or no wrapper, nothing more is done.
        if (faceCount == 0 || makeupWrapper == null) {
            drawInput(textureId, cubeBuffer, textureBuffer);
            return;
        }
        drawInput(textureId, cubeBuffer, textureBuffer);

        beginRender();

        final int modeCount = MakeupMode.TotalNum.ordinal();

        // In mode 0 the two textures are created on first use and recreated when the output size
        // changes. Each texture is passed to the pingPongBuffers entry of the same index.
        if (renderMode == 0) {
            // old fashion render insert makeups into a fbo.
            if (pingPongBuffers == null || textureIds == null) {
                pingPongBuffers = new org.wysaid.b.b[2];
                pingPongBuffers[0] = new org.wysaid.b.b();
                pingPongBuffers[1] = new org.wysaid.b.b();

                textureIds = new int[2];
                textureIds[0] = org.wysaid.b.a.a(mOutputWidth, mOutputHeight);
                textureIds[1] = org.wysaid.b.a.a(mOutputWidth, mOutputHeight);

                pingPongBuffers[0].a(textureIds[0]);
                pingPongBuffers[1].a(textureIds[1]);
            } else {
                if (lastHeight != mOutputHeight || lastWidth != mOutputWidth) {
                    GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
                    textureIds[0] = org.wysaid.b.a.a(mOutputWidth, mOutputHeight);
                    textureIds[1] = org.wysaid.b.a.a(mOutputWidth, mOutputHeight);

                    pingPongBuffers[0].a(textureIds[0]);
                    pingPongBuffers[1].a(textureIds[1]);
                }
            }

            lastWidth = mOutputWidth;
            lastHeight = mOutputHeight;

            // 先把输入纹理拷贝到第一个fbo中.

            pingPongBuffers[0].b();

            if (frameHelper == null) {
                frameHelper = g.a();
            }
            frameHelper.a(textureId);

            // Each enabled category goes on top of the previous ones. textureIds[0] is drawn with
            // pair 1 selected, and then the wrapper reads textureIds[1] and targets
            // pingPongBuffers[0].a_4. This keeps the running result in textureIds[0] for the next
            // category and for the final draw.
            for (int i = 0; i != modeCount; ++i) {
                final float curCoeff = intensities[i];
                final int curFilterIndex = elementIndices[i];
                // A category is skipped when its strength is 0, its index is negative or past the
                // loaded count, or its slot or element is null.
                if (curCoeff == 0.0f || curFilterIndex < 0)
                    continue;

                Vector<CGEMakeupFilterWrapper.MakeupElements> curMode = elementsByMode.get(i);
                if (curMode == null || curFilterIndex >= curMode.size())
                    continue;

                CGEMakeupFilterWrapper.MakeupElements currentElem = curMode.get(curFilterIndex);

                if (currentElem == null) {
                    new StringBuilder("Invalid index ").append(curFilterIndex).append(" of mode ").append(currentMode);
                    continue;
                }

                pingPongBuffers[1].b();
                frameHelper.a(textureIds[0]);
                makeupWrapper.renderWithMakeupElem(currentElem, textureIds[1],
                        mOutputWidth, mOutputHeight,
                        curCoeff, pingPongBuffers[0].a_4);
            }

            // Draws the composed result from textureIds[0] into the filter's output framebuffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFramebuffer[0]);
            frameHelper.a(textureIds[0]);

        } else {
            // Other modes render each element straight into outputFramebuffer[0], reading the
            // original input texture every time.
            for (int i = 0; i != modeCount; ++i) {
                final float curCoeff = intensities[i];
                final int curFilterIndex = elementIndices[i];
                if (curCoeff == 0.0f || curFilterIndex < 0)
                    continue;

                Vector<CGEMakeupFilterWrapper.MakeupElements> curMode = elementsByMode.get(i);
                if (curMode == null || curFilterIndex >= curMode.size())
                    continue;

                CGEMakeupFilterWrapper.MakeupElements currentElem = curMode.get(curFilterIndex);

                if (currentElem == null) {
                    new StringBuilder("Invalid index ").append(curFilterIndex).append(" of mode ").append(currentMode);
                    continue;
                }

                makeupWrapper.renderWithMakeupElem(currentElem, textureId,
                        mOutputWidth, mOutputHeight,
                        curCoeff, outputFramebuffer[0]);
            }
        }

        endRender();

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glFinish();
        long finishStamp = System.currentTimeMillis();
        // One entry per frame. Once 30 have accumulated, the list is emptied and a new batch
        // starts.
        frameTimes.add(finishStamp - timestamp);
        if (frameTimes.size() == 30) {
            for (Long frameTime : frameTimes) {
                frameTime.longValue();
            }
            frameTimes.clear();
        }
    }


}
