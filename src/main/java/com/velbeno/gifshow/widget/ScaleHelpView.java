package com.velbeno.gifshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent layer over a photo or video poster. A two-finger pinch asks the AssistListener for
 * the poster's screen bounds and a snapshot, then draws the snapshot scaled and moved with the
 * fingers until they lift. Every touch is fed to the added gesture detectors and handed to the
 * listener with the current scaling state.
 */
public class ScaleHelpView extends View {

    public interface AssistListener {
        void onScaleStart();

        void onScaleTouch(MotionEvent event, boolean scaling);

        void onScaleEnd();

        /** Fills screen x, screen y, width and height of the scaled view. */
        void getPosterLocation(int[] rect);

        Bitmap getSnapshot();
    }

    private static final float MIN_SCALE = 1.0f;

    private final List<GestureDetector> mGestureDetectors = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] mPosterRect = new int[4];
    private final int[] mLocation = new int[2];
    private final RectF mDrawRect = new RectF();
    private AssistListener mAssistListener;
    private boolean mScaleEnabled = true;
    private boolean mScaling;
    private Bitmap mSnapshot;
    private float mStartSpan;
    private float mStartFocusX;
    private float mStartFocusY;
    private float mFocusX;
    private float mFocusY;
    private float mScale = MIN_SCALE;

    public ScaleHelpView(Context context) {
        super(context);
    }

    public ScaleHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleHelpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAssistListener(AssistListener assistListener) {
        mAssistListener = assistListener;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mScaleEnabled = scaleEnabled;
    }

    public boolean isScaling() {
        return mScaling;
    }

    /** Replaces the drawn snapshot, e.g. with each new video frame while scaling. */
    public void setSnapshot(Bitmap snapshot) {
        mSnapshot = snapshot;
        invalidate();
    }

    public void addGestureDetector(GestureDetector gestureDetector) {
        if (gestureDetector != null && !mGestureDetectors.contains(gestureDetector)) {
            mGestureDetectors.add(gestureDetector);
        }
    }

    public void removeGestureDetector(GestureDetector gestureDetector) {
        mGestureDetectors.remove(gestureDetector);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (GestureDetector detector : new ArrayList<>(mGestureDetectors)) {
            detector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mScaleEnabled && !mScaling && mAssistListener != null && event.getPointerCount() == 2) {
                    startScale(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScaling && event.getPointerCount() >= 2) {
                    updateScale(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Fewer than two fingers stay down once this one lifts.
                if (mScaling && event.getPointerCount() <= 2) {
                    endScale();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScaling) {
                    endScale();
                }
                break;
            default:
                break;
        }
        if (mAssistListener != null) {
            mAssistListener.onScaleTouch(event, mScaling);
        }
        // With nobody to hand touches to, they pass on to the views beneath.
        return mAssistListener != null || !mGestureDetectors.isEmpty();
    }

    private void startScale(MotionEvent event) {
        mAssistListener.getPosterLocation(mPosterRect);
        getLocationOnScreen(mLocation);
        mSnapshot = mAssistListener.getSnapshot();
        mStartSpan = span(event);
        mStartFocusX = mFocusX = (event.getX(0) + event.getX(1)) / 2;
        mStartFocusY = mFocusY = (event.getY(0) + event.getY(1)) / 2;
        mScale = MIN_SCALE;
        mScaling = true;
        mAssistListener.onScaleStart();
        invalidate();
    }

    private void updateScale(MotionEvent event) {
        if (mStartSpan > 0) {
            mScale = Math.max(MIN_SCALE, span(event) / mStartSpan);
        }
        mFocusX = (event.getX(0) + event.getX(1)) / 2;
        mFocusY = (event.getY(0) + event.getY(1)) / 2;
        invalidate();
    }

    private void endScale() {
        mScaling = false;
        mScale = MIN_SCALE;
        if (mAssistListener != null) {
            mAssistListener.onScaleEnd();
        }
        invalidate();
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mScaling || mSnapshot == null || mSnapshot.isRecycled()) {
            return;
        }
        float left = mPosterRect[0] - mLocation[0];
        float top = mPosterRect[1] - mLocation[1];
        mDrawRect.set(left, top, left + mPosterRect[2], top + mPosterRect[3]);
        canvas.save();
        // Scales about the first focus point, then follows the fingers' current focus.
        canvas.translate(mFocusX, mFocusY);
        canvas.scale(mScale, mScale);
        canvas.translate(-mStartFocusX, -mStartFocusY);
        canvas.drawBitmap(mSnapshot, null, mDrawRect, mPaint);
        canvas.restore();
    }
}
