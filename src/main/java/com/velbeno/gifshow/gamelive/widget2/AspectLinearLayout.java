package com.velbeno.gifshow.gamelive.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that, while aspectRatio is above 0, forces its measured box to width / height =
 * aspectRatio. Both measure specs are passed on as EXACTLY, whatever mode they came in with, unless
 * the offered box is already within 1% of aspectRatio.
 */
public class AspectLinearLayout extends LinearLayout {

  private double aspectRatio;

  public AspectLinearLayout(@android.support.annotation.NonNull Context context) {
    super(context);
  }

  public AspectLinearLayout(@android.support.annotation.NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AspectLinearLayout(@android.support.annotation.NonNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Negative values throw. 0 turns the constraint off. A layout pass is requested only when the
   * value actually changes.
   */
  public void setAspectRatio(double aspectRatio) {
    if (aspectRatio < 0) {
      throw new IllegalArgumentException();
    }

    if (this.aspectRatio != aspectRatio) {
      this.aspectRatio = aspectRatio;
      requestLayout();
    }
  }

  public double getAspectRatio() {
    return aspectRatio;
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (aspectRatio > 0) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      int height = MeasureSpec.getSize(heightMeasureSpec);

      double viewAspectRatio = (double)width / height;
      final float AEPSILON = 0.01f;

      if (height != 0 && Math.abs(aspectRatio / viewAspectRatio - 1) < AEPSILON) {
        // no change
        new StringBuilder().append("aspect ratio is acceptable (target=").append(aspectRatio).append(", view=").append(width).append("x").append(height).append(")");
      } else {
        // A diff above 0 means the target is wider than the offered box, so height shrinks;
        // otherwise width shrinks. For 1000x1000 with ratio 2, height becomes 500; with ratio 0.5,
        // width becomes 500. A height of 0 always derives height from width.
        double diff = aspectRatio / viewAspectRatio - 1;
        if (height != 0 && !(diff > 0)) {
          // too large width
          width = (int) (height * aspectRatio);
        } else {
          // too large height
          height = (int) (width / aspectRatio);
        }

        // EXACTLY makes super lay out children in the computed box rather than the offered one.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec =
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
      }
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
