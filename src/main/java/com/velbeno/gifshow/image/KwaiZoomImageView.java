package com.velbeno.gifshow.image;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.velbeno.gifshow.image.zoom.ZoomAttacher;

import java.io.File;

/**
 * A KwaiImageView the user can pinch or double-tap to zoom; the zoom lives in its ZoomAttacher.
 */
public class KwaiZoomImageView extends KwaiImageView {
    private ZoomAttacher mAttacher;
    private boolean mAutoSetMinScale;

    public KwaiZoomImageView(Context context) {
        super(context);
        init();
    }

    public KwaiZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mAttacher = new ZoomAttacher(this);
    }

    public ZoomAttacher getAttacher() {
        return mAttacher;
    }

    public float getScale() {
        return mAttacher.getScale();
    }

    public void zoomTo(float scale, float focusX, float focusY) {
        mAttacher.setScale(scale, focusX, focusY);
    }

    /** When set, a new picture starts at the smallest scale (1x). */
    public void setAutoSetMinScale(boolean autoSetMinScale) {
        mAutoSetMinScale = autoSetMinScale;
    }

    /** Shows the file, decoded at most width x height. */
    public void setPreviewFile(File file, int width, int height) {
        resetScale();
        setImageFile(file, width, height);
    }

    public void setPreviewUri(String uri) {
        resetScale();
        setImageURI(uri);
    }

    private void resetScale() {
        if (mAutoSetMinScale) {
            mAttacher.setScale(1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mAttacher.onTouch(event) || super.onTouchEvent(event);
    }

    /** Drops the picture at uri from Fresco's caches, so a changed file is decoded again. */
    public static void removeFromCache(Uri uri) {
        Fresco.getImagePipeline().evictFromCache(uri);
    }
}
