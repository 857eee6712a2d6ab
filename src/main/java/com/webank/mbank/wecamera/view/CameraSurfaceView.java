/*
 * Hosts a SurfaceView for camera preview and sizes it either to fit inside the container or to
 * crop to it. attach blocks until the surface exists, reads CameraParams from the device, posts a
 * relayout and hands the SurfaceView to the device. onLayout then scales the preview size, swapped
 * first when rotation calls for it, computes previewRect with offsets for the ScaleType, and lays
 * every child out at that rect. getPreviewRect and getFaceMatrix depend on a layout having run
 * after both attach and setScaleType.
 */
package com.webank.mbank.wecamera.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.ScaleType;
import com.webank.mbank.wecamera.config.feature.Size;
import com.webank.mbank.wecamera.device.CameraDevice;
import com.webank.mbank.wecamera.log.Logger;
import com.webank.mbank.wecamera.matrix.FocusMatrixFactory;
import com.webank.mbank.wecamera.preview.CameraParams;

import java.util.concurrent.CountDownLatch;

/**
 * 使用SurfaceView作为相机预览View
 */
public final class CameraSurfaceView extends FrameLayout implements CameraView {

    private SurfaceView surfaceView;
    /**
     * Written on the main thread in surfaceCreated and read by attach on whichever thread calls
     * it, which is why it is volatile.
     */
    private volatile SurfaceHolder holder;
    /**
     * Released once by surfaceCreated; a latch cannot be reset, so after the first creation await
     * returns at once.
     */
    private CountDownLatch surfaceReady = new CountDownLatch(1);
    private ScaleType scaleType;

    private CameraParams cameraParams;

    /**
     * Null until onLayout runs with both cameraParams and scaleType set; each such layout replaces
     * it with a new Rect.
     */
    private Rect previewRect;

    public CameraSurfaceView(Context context) {
        super(context);

        surfaceView = new SurfaceView(context);
        if (holder == null) {
            SurfaceHolder holder = surfaceView.getHolder();
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public final void surfaceCreated(SurfaceHolder holder) {
                    // Stores the created holder so that later attach calls skip the wait, then
                    // releases any thread blocked in attach.
                    CameraSurfaceView.this.holder = holder;
                    surfaceReady.countDown();
                }

                @Override
                public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                }

                @Override
                public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                }
            });

            addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Without both camera parameters and a scale type, layout falls back to the ordinary
        // FrameLayout behavior.
        if (cameraParams != null && scaleType != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            Size container = new Size(width, height);
            Size containerScale;

            Size preview = cameraParams.previewSize;

            // Example: sensor 90 and display 0 swap a 1920x1080 preview to 1080x1920, so it is
            // compared with the container in the display's orientation.
            boolean isSwappedDimensions = isSwappedDimensions(cameraParams.sensorOrientation, cameraParams.displayOrientation);
            if (isSwappedDimensions) {
                preview = new Size(preview.height, preview.width);
            }

            // FIT_* types scale the preview to lie inside the container, and CROP_* types scale it
            // to cover the container.
            if (scaleType.name().startsWith("FIT")) {
                // 适应长边
                containerScale = supportLongEdge(preview, container);
            } else {
                // 裁剪
                containerScale = supportShortEdge(preview, container);
            }

            Logger.debug("CameraSurfaceView", "container layout size:width=" + width + ",height=" + height);
            Logger.debug("CameraSurfaceView", "preview size scale result:" + containerScale);

            // Half the overflow on each axis: positive when the scaled preview is larger (crop)
            // and negative when it is smaller (fit); integer division drops an odd pixel. For
            // example, a 1350-wide crop in a 1080-wide container gives 135, so the child spans
            // from -135 to 1215.
            int dWidth = containerScale.width - width;
            int dHeight = containerScale.height - height;

            dWidth /= 2;
            dHeight /= 2;

            // offset
            int left = 0, bottom = 0, right = 0, top = 0;
            // Horizontal placement is always centered; START pins the top edge, END pins the
            // bottom edge, and CENTER splits the vertical difference. Each FIT variant uses the
            // same offsets as its CROP counterpart, so the two differ only in containerScale.
            switch (scaleType) {
                case FIT_START:
                    left = -dWidth;
                    top = 0;
                    right = dWidth + width;
                    bottom = dHeight * 2 + height;
                    break;
                case FIT_END:
                    left = -dWidth;
                    top = dHeight * -2;
                    right = dWidth + width;
                    bottom = height;
                    break;
                case FIT_CENTER:
                    left = -dWidth;
                    top = -dHeight;
                    right = dWidth + width;
                    bottom = dHeight + height;
                    break;
                case CROP_START:
                    left = -dWidth;
                    top = 0;
                    right = dWidth + width;
                    bottom = dHeight * 2 + height;
                    break;
                case CROP_END:
                    left = -dWidth;
                    top = dHeight * -2;
                    right = dWidth + width;
                    bottom = height;
                    break;
                case CROP_CENTER:
                    left = -dWidth;
                    top = -dHeight;
                    right = dWidth + width;
                    bottom = dHeight + height;
                    break;
            }

            previewRect = new Rect(left, top, right, bottom);

            Logger.debug("CameraSurfaceView", "we camera view child rect size:" + previewRect.toShortString());

            layoutChildren();
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    private void layoutChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(previewRect.left, previewRect.top, previewRect.right, previewRect.bottom);
        }
    }

    // 传感器与显示方向相差90度的奇数倍时，宽高互换
    private boolean isSwappedDimensions(int sensorOrientation, int displayOrientation) {
        // Java's % keeps the sign, so sensor 0 with display 90 gives -90, which is still nonzero,
        // and the dimensions also swap.
        return (sensorOrientation - displayOrientation) % 180 != 0;
    }

    /**
     * Matches the container width first; if the resulting height overflows, it rescales to the
     * container height instead, so the result fits inside. Example: a 1080x1920 preview in a
     * 1080x1800 container gives height 1920, which is over 1800, so the width becomes
     * 1080/(1920/1800), about 1012, for 1012x1800.
     */
    private Size supportLongEdge(Size preview, Size container) {
        Size result;
        int newWidth = container.width;

        float scale = (float) preview.width / container.width;

        int newHeight = (int) (preview.height / scale);
        if (newHeight <= container.height) {
            result = new Size(newWidth, newHeight);
        } else {
            // based on height
            scale = (float) newHeight / container.height;

            newWidth = (int) (newWidth / scale);
            result = new Size(newWidth, container.height);
        }

        return result;
    }

    /**
     * Same steps as supportLongEdge with the test reversed, so the result covers the container.
     * Example: a 1080x1440 preview in a 1080x1800 container gives height 1440, which is under
     * 1800, so the width becomes 1080/0.8 = 1350, for 1350x1800.
     */
    private Size supportShortEdge(Size preview, Size container) {
        Size result;
        int newWidth = container.width;

        float scale = (float) preview.width / container.width;

        int newHeight = (int) (preview.height / scale);
        if (newHeight >= container.height) {
            result = new Size(newWidth, newHeight);
        } else {
            // based on height
            scale = (float) newHeight / container.height;

            newWidth = (int) (newWidth / scale);
            result = new Size(newWidth, container.height);
        }
        return result;
    }

    @Override
    public final void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public final void attach(CameraDevice cameraDevice) {
        // Blocks the calling thread until surfaceCreated has run. If interrupted, it prints the
        // stack trace, keeps the interrupt flag set and returns without attaching.
        if (holder == null) {
            // wait for surface create
            try {
                Logger.debug("CameraSurfaceView", "attachCameraView:wait for surface create");
                surfaceReady.await();
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
                Thread.currentThread().interrupt();
                return;
            }
        }

        // Stored before the relayout is posted so that onLayout finds it; post runs requestLayout
        // on the view's UI thread whichever thread calls attach.
        cameraParams = cameraDevice.getPreviewSize();
        post(new Runnable() {
            @Override
            public final void run() {
                requestLayout();
            }
        });
        // Hands over the SurfaceView after the wait, by which time its surface has been created at
        // least once.
        cameraDevice.setSurface(surfaceView);
    }

    /**
     * 获取用于人脸坐标的变换矩阵。
     */
    public final Matrix getFaceMatrix() {
        // Dereferences previewRect and cameraParams, so call it only after a layout has set
        // previewRect following attach; it passes the rect size, whether the camera faces front,
        // and faceRotation.
        return FocusMatrixFactory.createTransform(
                previewRect.width(),
                previewRect.height(),
                cameraParams.facing == CameraFacing.FRONT,
                cameraParams.faceRotation);
    }

    // 预览有效范围
    public final Rect getPreviewRect() {
        // Returns the field itself, which is null before the first scaled layout; each layout
        // assigns a new Rect instead of changing this one.
        return previewRect;
    }
}
