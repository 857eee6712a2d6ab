package com.velbeno.gifshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a background image, as wide as the view, moved up by the offset: a page's header
 * background that follows the page as it scrolls.
 */
public class ScrollImageView extends View {
    private final Rect mDst = new Rect();
    private Bitmap mBitmap;
    private int mOffsetY;

    public ScrollImageView(Context context) {
        this(context, null);
    }

    public ScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundBitmap(int drawableRes) {
        mBitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
        invalidate();
    }

    public void setOffsetY(int offsetY) {
        mOffsetY = offsetY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.getWidth() == 0) {
            return;
        }
        int height = mBitmap.getHeight() * getWidth() / mBitmap.getWidth();
        mDst.set(0, -mOffsetY, getWidth(), height - mOffsetY);
        canvas.drawBitmap(mBitmap, null, mDst, null);
    }
}
