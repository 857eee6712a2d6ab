package com.velbeno.gifshow.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the photo to crop, scaled to fit, with the crop frame of the requested aspect ratio
 * centred on it (the part outside the frame is dimmed). getCropRect gives the frame in the
 * bitmap's own pixels.
 */
public class PhotoClickPreview extends ImageView {
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    private int mAspectX = 1;
    private int mAspectY = 1;

    public PhotoClickPreview(Context context) {
        this(context, null);
    }

    public PhotoClickPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mDimPaint.setColor(0x99000000);
        mFramePaint.setColor(0xFFFFFFFF);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the frame's aspect ratio; 0 on either side means the whole photo.
     */
    public void setAspect(int aspectX, int aspectY) {
        mAspectX = aspectX;
        mAspectY = aspectY;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /**
     * The largest centred rectangle of the aspect ratio inside the bitmap, in bitmap pixels.
     */
    public RectF getCropRect() {
        if (mBitmap == null) {
            return new RectF();
        }
        return centredFrame(mBitmap.getWidth(), mBitmap.getHeight());
    }

    private RectF centredFrame(float width, float height) {
        if (mAspectX <= 0 || mAspectY <= 0) {
            return new RectF(0, 0, width, height);
        }
        float frameWidth = width;
        float frameHeight = width * mAspectY / mAspectX;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = height * mAspectX / mAspectY;
        }
        float left = (width - frameWidth) / 2;
        float top = (height - frameHeight) / 2;
        return new RectF(left, top, left + frameWidth, top + frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.getWidth() == 0 || mBitmap.getHeight() == 0) {
            return;
        }
        // The shown photo's bounds under FIT_CENTER.
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float shownWidth = mBitmap.getWidth() * scale;
        float shownHeight = mBitmap.getHeight() * scale;
        float offsetX = (getWidth() - shownWidth) / 2;
        float offsetY = (getHeight() - shownHeight) / 2;
        RectF frame = centredFrame(shownWidth, shownHeight);
        frame.offset(offsetX, offsetY);
        canvas.drawRect(0, 0, getWidth(), frame.top, mDimPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mDimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mDimPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mDimPaint);
        canvas.drawRect(frame, mFramePaint);
    }
}
