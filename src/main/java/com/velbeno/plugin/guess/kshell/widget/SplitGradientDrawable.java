/*
 * Draws a bar split into two gradient-filled segments, one growing from the left edge and one from
 * the right, whose lengths follow the drawable's level on the 0 to 10000 scale.
 * updateGradientRects recomputes both segment rectangles whenever the bounds or the level change.
 * draw clips each segment to a shape with a round outer end and a slanted inner edge, so the two
 * meet along parallel diagonals. The public ratio and level fields are read only during that
 * recomputation, so they should be set before the level or bounds change.
 */
package com.velbeno.plugin.guess.kshell.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;

import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.Log;

public final class SplitGradientDrawable extends Drawable {

  public float startRatio;

  public float endRatio;

  /**
   * When startRatio is below endRatio, maxLevel caps the left segment; otherwise the level is
   * divided by maxLevel, which must then be nonzero. endLevel is the right segment's full share
   * out of 10000 in that second case.
   */
  public int maxLevel;
  public int endLevel;

  private RectF leftRect;
  private RectF rightRect;
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  /**
   * Copy of the last bounds passed to updateGradientRects. leftRect and rightRect are set in the
   * same call, so draw's empty check also keeps it from reaching them before they exist.
   */
  private RectF bounds = new RectF();


  private int edgePadding = DimenUtils.dpToPx(8);


  private int leftStartColor;
  private int leftEndColor;
  private int rightStartColor;
  private int rightEndColor;

  /**
   * Only stores the colors; they take effect on the next draw, which this method does not request.
   */
  public final void setGradientColors(int leftStartColor, int leftEndColor, int rightStartColor, int rightEndColor) {
    this.leftStartColor = leftStartColor;
    this.leftEndColor = leftEndColor;
    this.rightStartColor = rightStartColor;
    this.rightEndColor = rightEndColor;
  }

  public final void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  public final void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }

  public final int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  protected final void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);

    updateGradientRects(getLevel(), bounds);
  }

  @Override
  protected final boolean onLevelChange(int level) {
    Log.d("Drawable", String.valueOf(level));
    updateGradientRects(level, getBounds());
    invalidateSelf();
    // Returning true tells the Drawable framework that the new level changed the appearance.
    return true;
  }

  private void updateGradientRects(int level, Rect bounds) {
    this.bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom);

    // Example with width 1000, level 5000, maxLevel 10000 and endLevel 4000: the left segment ends
    // at left + 500 + edgePadding - 5, and the right one starts at right - 200 - edgePadding + 5.
    if (startRatio >= endRatio) {
      int left0 = bounds.left;
      int right0 =
            (int) (bounds.left + bounds.width() * level / 10000.0f + edgePadding -
                  5);
      leftRect = new RectF();
      leftRect.set(left0, bounds.top, right0, bounds.bottom);

      int left1 =

            (int) (bounds.right - bounds.width() * endLevel / 10000.0f * ((float) level / maxLevel) -
                  edgePadding +
                  5);
      int right1 = bounds.right;
      rightRect = new RectF();
      rightRect.set(left1, bounds.top, right1, bounds.bottom);
    } else {
      // the left bar never goes past the end given by maxLevel
      int newEnd = (int) ( bounds.left + bounds.width() * level / 10000.0f + edgePadding - 5);
      int oldEnd = (int) (bounds.left + bounds.width() * maxLevel / 10000.0f + edgePadding - 5);

      int left0 = bounds.left;
      int right0 = Math.min(newEnd, oldEnd);
      leftRect = new RectF();
      leftRect.set(left0, bounds.top, right0, bounds.bottom);

      // In this branch both segments grow with the raw level, and only the left one is capped.
      int left1 =(int) (bounds.right - bounds.width() * level / 10000.0f - edgePadding + 5);
      int right1 = bounds.right;
      rightRect = new RectF();
      rightRect.set(left1, bounds.top, right1, bounds.bottom);
    }

  }

  public final void draw(@NonNull Canvas canvas) {
    // At level 0 nothing is drawn, not even a sliver from edgePadding.
    if (bounds.isEmpty() || getLevel() == 0) {
      return;
    }

    // draw left
    {
      // The clip paths start at x and y of 0 and use the full height as the end-cap diameter, so
      // they line up with the rectangles when the bounds start at the origin.
      int radius = (int) bounds.height();
      canvas.save();

      Path path0 = new Path();
      Path path1 = new Path();
      path0.addArc(new RectF(0, 0, radius, radius), 90, 180);
      path0.moveTo(radius / 2, 0);
      path0.lineTo(leftRect.right, 0);
      path0.lineTo(leftRect.right, radius);
      path0.lineTo(radius / 2, radius);
      path1.moveTo(0, 0);
      path1.lineTo(leftRect.right, 0);
      // Moving the bottom corner in by radius over a height of radius gives the inner edge a
      // 45-degree slant.
      path1.lineTo(leftRect.right - radius, radius);
      path1.lineTo(0, radius);
      path1.lineTo(0, 0);

      // Path.op exists from KitKat; earlier versions get the same intersection by clipping twice.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        path0.op(path1, Path.Op.INTERSECT);
        canvas.clipPath(path0);
      } else {
        canvas.clipPath(path0);
        canvas.clipPath(path1, Region.Op.INTERSECT);
      }


      Shader shader = new LinearGradient(0, 0, leftRect.width(), leftRect.height(),
                    leftStartColor, leftEndColor, Shader.TileMode.CLAMP);
      paint.setShader(shader);
      canvas.drawRoundRect(leftRect, 0, 0, paint);

      canvas.restore();
    }

    // draw right
    {
      int radius = (int) bounds.height();
      canvas.save();


      Path path0 = new Path();
      Path path1 = new Path();
      path0.addArc(new RectF(bounds.right - radius, 0, bounds.right, radius), -90, 180);
      path0.moveTo(rightRect.right - radius / 2, radius);
      path0.lineTo(0, radius);
      path0.lineTo(0, 0);
      path0.lineTo(rightRect.right - radius / 2, 0);
      path1.moveTo(rightRect.left + radius, 0);
      // The top point sits radius to the right of the bottom one, matching the left segment's
      // slant so the two inner edges run parallel.
      path1.lineTo(rightRect.left, radius);
      path1.lineTo(rightRect.right, radius);
      path1.lineTo(rightRect.right, 0);
      path1.lineTo(rightRect.left, 0);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        path0.op(path1, Path.Op.INTERSECT);
        canvas.clipPath(path0);
      } else {
        canvas.clipPath(path0);
        canvas.clipPath(path1, Region.Op.INTERSECT);
      }

      // This gradient runs from the segment's left edge to the full bounds width, so its colors
      // stay anchored to the bar's right end as the segment grows.
      Shader shader = new LinearGradient(rightRect.left, 0, bounds.width(), bounds.height(),
                    rightStartColor, rightEndColor, Shader.TileMode.CLAMP);
      paint.setShader(shader);
      canvas.drawRoundRect(rightRect, 0, 0, paint);

      canvas.restore();
    }

  }
}
