package com.velbeno.gifshow.widget.zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.listener.MoreClickListener;

/**
 * An image view the user can zoom: pinch scales between 1x and 3x around the fingers, a double tap
 * toggles 2x at the tap, a drag moves the zoomed image (kept inside the view), and a single tap is
 * passed to the view-tap listener. setImageSize resets the zoom for a new image.
 */
public class ZoomableImageView extends KwaiImageView {
    private static final float MIN_SCALE = 1.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    private final Matrix mTransform = new Matrix();
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private MoreClickListener mViewTapListener;
    private int mImageWidth;
    private int mImageHeight;

    public ZoomableImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                mTransform.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                invalidate();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onMoreClick();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE;
                mTransform.postScale(target / scale, target / scale, e.getX(), e.getY());
                keepInBounds();
                invalidate();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= MIN_SCALE) {
                    return false;
                }
                mTransform.postTranslate(-distanceX, -distanceY);
                keepInBounds();
                invalidate();
                return true;
            }
        });
    }

    public void setOnViewTapListener(MoreClickListener listener) {
        mViewTapListener = listener;
    }

    /** The decoded image's size; a new image starts unzoomed. */
    public void setImageSize(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
        mTransform.reset();
        invalidate();
    }

    private float getScale() {
        mTransform.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Keeps the shown image (fitted into the view and centred, then zoomed) over the view: an image
     * narrower or shorter than the view is centred on that axis, a larger one may not leave a gap
     * at either edge. Without a known image size the whole view counts as the image.
     */
    private void keepInBounds() {
        mTransform.getValues(mValues);
        float scale = mValues[Matrix.MSCALE_X];
        float width = getWidth();
        float height = getHeight();
        float imageWidth = width;
        float imageHeight = height;
        if (mImageWidth > 0 && mImageHeight > 0) {
            float fit = Math.min(width / mImageWidth, height / mImageHeight);
            imageWidth = mImageWidth * fit;
            imageHeight = mImageHeight * fit;
        }
        float dx = clampOffset(mValues[Matrix.MTRANS_X], scale, width, imageWidth);
        float dy = clampOffset(mValues[Matrix.MTRANS_Y], scale, height, imageHeight);
        mTransform.postTranslate(dx, dy);
    }

    /** The shift that brings one axis of the zoomed image back in place. */
    private static float clampOffset(float translation, float scale, float viewSize, float imageSize) {
        float shownSize = imageSize * scale;
        float start = scale * (viewSize - imageSize) / 2 + translation;
        if (shownSize <= viewSize) {
            return (viewSize - shownSize) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (start + shownSize < viewSize) {
            return viewSize - (start + shownSize);
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled = mGestureDetector.onTouchEvent(event) || handled;
        // While zoomed, the parent (a pager) must not take the drag away.
        if (getScale() > MIN_SCALE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(mTransform);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
