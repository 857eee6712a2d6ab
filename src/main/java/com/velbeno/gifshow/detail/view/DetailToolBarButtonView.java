package com.velbeno.gifshow.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A title-bar button drawn with two icons: the bottom drawable for the see-through bar over the
 * video and the image drawable for the opaque bar. setProgress crossfades from the bottom drawable
 * (0) to the image (1).
 */
public class DetailToolBarButtonView extends ImageView {
    private float mProgress = 1f;
    private Drawable mBottomDrawable;

    public DetailToolBarButtonView(Context context) {
        super(context);
    }

    public DetailToolBarButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(1f, progress));
        setImageAlpha(Math.round(255 * mProgress));
        invalidate();
    }

    public void setBottomDrawable(Drawable drawable) {
        mBottomDrawable = drawable;
        invalidate();
    }

    public void setBottomResourceId(int resId) {
        setBottomDrawable(getResources().getDrawable(resId));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable image = getDrawable();
        if (mBottomDrawable != null && mProgress < 1f) {
            // The bottom icon takes the image's bounds, or the padded view area without an image.
            if (image != null) {
                mBottomDrawable.setBounds(image.getBounds());
            } else {
                mBottomDrawable.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            }
            mBottomDrawable.setAlpha(Math.round(255 * (1f - mProgress)));
            int count = canvas.save();
            if (image != null && getImageMatrix() != null) {
                canvas.translate(getPaddingLeft(), getPaddingTop());
                canvas.concat(getImageMatrix());
            }
            mBottomDrawable.draw(canvas);
            canvas.restoreToCount(count);
        }
        super.onDraw(canvas);
    }
}
