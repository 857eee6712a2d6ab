package com.webank.facelight.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Holds the camera preview at the preview's aspect ratio, with the blurred still, the colour mask
 * around the head frame and the progress bar laid over it.
 */
public final class PreviewFrameLayout extends FrameLayout {
    public int previewWidth;
    public int previewHeight;
    public final MaskView maskView;
    public final ProgressAnimator progressAnimator;
    private final ImageView mBlurImageView;
    private double mAspectRatio;

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup.LayoutParams match = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mBlurImageView = new ImageView(context);
        mBlurImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBlurImageView.setVisibility(GONE);
        maskView = new MaskView(context);
        maskView.setVisibility(GONE);
        progressAnimator = new ProgressAnimator(context);
        progressAnimator.setVisibility(GONE);
        addView(mBlurImageView, match);
        addView(maskView, match);
        addView(progressAnimator, match);
    }

    /** Width over height of the preview; the layout keeps its width and sets its height to match. */
    public final void setAspectRatio(double ratio) {
        if (ratio > 0 && mAspectRatio != ratio) {
            mAspectRatio = ratio;
            requestLayout();
        }
    }

    public final void setBlurImageView(Bitmap bitmap) {
        mBlurImageView.setImageBitmap(bitmap);
        mBlurImageView.setVisibility(VISIBLE);
    }

    /** The oval the user's head should fill: centred, 70% of the width, 5:4 high. */
    public final RectF getHeadBorderRect() {
        float width = getWidth() * 0.7f;
        float height = width * 1.25f;
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The preview is landscape from the sensor and shown portrait, so height = width * ratio.
            int height = (int) (width * mAspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        maskView.setHole(getHeadBorderRect());
    }
}
