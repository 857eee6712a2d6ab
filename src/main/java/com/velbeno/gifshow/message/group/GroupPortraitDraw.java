/*
 * Builds one bitmap from several avatar drawables, each clipped to a circle. One avatar is centred
 * and two sit side by side; more go around a ring by rotating a start point about the centre.
 * compose clears and rebuilds the slots, computes each one's centre, bounds and clip path, then
 * calls drawSlots to paint them into a width by height ARGB bitmap. In drawSlots, each avatar
 * after the first has a gap cut where the previous one sits, and with more than two the first is
 * cut by the last, closing the ring. Layout state is kept in fields that each compose overwrites.
 */
package com.velbeno.gifshow.message.group;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.velbeno.gifshow.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public final class GroupPortraitDraw {
  /**
   * Slots are cleared at the start of each compose call, so only the new drawables are laid out.
   */
  private final List<Slot> slots = new ArrayList(5);
  /**
   * Its CLEAR transfer mode makes every shape drawn with it erase pixels instead of painting.
   */
  private final Paint paint = new Paint(1);
  private final Matrix matrix = new Matrix();
  private final RectF rect = new RectF();
  /**
   * Carries the previous slot's centre into the next loop pass.
   */
  private final float[] point = new float[2];
  private GroupPortraitDraw.FitType fitType;
  /**
   * Sets the gap width: with radius 25 the erase circle has radius 31.25.
   */
  private float borderRatio;
  private int width;
  private int height;
  private float radius;
  private float center;
  private float verticalOffset;
  private int size;
  private static final GroupPortraitDraw.FitType[] FIT_TYPES = new GroupPortraitDraw.FitType[]{GroupPortraitDraw.FitType.FIT, GroupPortraitDraw.FitType.CENTER, GroupPortraitDraw.FitType.START, GroupPortraitDraw.FitType.END};

  /**
   * Defaults are CENTER fitting and a 0.25 border ratio.
   */
  public GroupPortraitDraw(int width, int height) {
    this.fitType = GroupPortraitDraw.FitType.CENTER;
    this.borderRatio = 0.25F;
    this.width = width;
    this.height = height;
    this.paint.setColor(Color.BLACK);
    this.paint.setAntiAlias(true);
    this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
  }

  public final Bitmap compose(List<Drawable> drawables) {
    this.slots.clear();
    for (Drawable drawable : drawables) {
      GroupPortraitDraw.Slot slot = new GroupPortraitDraw.Slot();
      slot.order = -1;
      slot.drawable = drawable;
      this.slots.add(slot);
    }

    this.radius = 0.0F;
    this.verticalOffset = 0.0F;
    // Layout happens in a square of the shorter side, later centred in the bitmap.
    this.size = Math.min(this.width, this.height);
    List slotView = this.slots;
    int slotCount = slotView.size();
    float rotateX = 0.0F;
    float rotateY = 0.0F;
    this.center = (float)this.size * 0.5F;
    float radius;
    if (this.size > 0 && slotCount > 0) {
      // With size 100, one, two or four avatars all get radius 25.
      if (slotCount == 1) {
        radius = (float)this.size * 0.25F;
      } else if (slotCount == 2) {
        radius = (float)this.size * 0.25F;
      } else if (slotCount == 4) {
        radius = (float)this.size / 4.0F;
      } else {
        // Avatars are placed on a regular polygon; the offset centres it vertically.
        radius = (float)((double)this.size / (2.0D * (2.0D * Math.sin(3.141592653589793D * (double)(slotCount - 2) / (double)(slotCount * 2)) + 1.0D)));
        // For three avatars at size 100, the radius is 100 / (2 × (2 × sin(π/6) + 1)) = 25 and the
        // offset is about 3.35.
        this.verticalOffset = (float)(((float)this.size - (float)(((1.0D + Math.sin(3.141592653589793D / (double)slotCount)) / Math.sin(3.141592653589793D / (double)slotCount)) * (double)radius) - (double)radius * (1.0D + 1.0D / Math.tan(3.141592653589793D / (double)slotCount))) / 2.0F);
      }

      this.radius = radius;
      // Start point of the first slot: the centre for one, left middle for two, top-left for other
      // even counts and top middle for odd counts.
      if (slotCount == 1) {
        rotateY = rotateX = this.center;
      } else if (slotCount == 2) {
        rotateX = radius;
        rotateY = this.center;
      } else if (slotCount % 2 == 0) {
        rotateY = radius;
        rotateX = radius;
      } else {
        rotateX = this.center;
        rotateY = radius;
      }

      Matrix rotateMatrix = this.matrix;
      float[] pointTemp = this.point;
      rotateMatrix.reset();

      for(int i = 0; i < slotView.size(); ++i) {
        GroupPortraitDraw.Slot slot = (GroupPortraitDraw.Slot)slotView.get(i);
        slot.centerX = 0.0F;
        slot.centerY = 0.0F;
        slot.prevCenterX = 0.0F;
        slot.prevCenterY = 0.0F;
        slot.hasPrev = false;
        slot.clipPath.reset();
        // Before it is overwritten below, pointTemp still holds the previous slot's centre.
        slot.hasPrev = i > 0;
        if (slot.hasPrev) {
          slot.prevCenterX = pointTemp[0];
          slot.prevCenterY = pointTemp[1];
        }

        pointTemp[0] = rotateX;
        pointTemp[1] = rotateY;
        // The matrix is never reset inside the loop, so rotations add up: slot i sits at i × 360/n
        // about the pivot. Four at size 100 give (25,25), (75,25), (75,75), (25,75).
        if (i > 0) {
          rotateMatrix.postRotate(360.0F / (float)slotCount, this.center, this.center + this.verticalOffset);
          rotateMatrix.mapPoints(pointTemp);
        }

        slot.centerX = pointTemp[0];
        slot.centerY = pointTemp[1];
        Drawable drawable = slot.drawable;
        float slotRadius = this.radius;
        if (slotRadius <= 0.0F) {
          drawable.setBounds(0, 0, 0, 0);
        } else {
          int w = drawable.getIntrinsicWidth();
          int h = drawable.getIntrinsicHeight();
          RectF rect = this.rect;
          rect.setEmpty();
          float scale;
          // Non-square images are scaled so their shorter side spans the circle: 200×100 with
          // radius 25 gives scale 0.25 and a 100×50 rect.
          if (w > 0 && h > 0 && w != h && GroupPortraitDraw.FitType.FIT != this.fitType) {
            if (w > h) {
              scale = slotRadius / (float)h;
            } else {
              scale = slotRadius / (float)w;
            }

            rect.inset(-((float)w * scale), -((float)h * scale));
            // In that example START shifts right by 50 − 25 = 25, aligning the image's left edge
            // with the circle; END shifts the other way.
            if (GroupPortraitDraw.FitType.START == this.fitType || GroupPortraitDraw.FitType.END == this.fitType) {
              byte factor;
              if (GroupPortraitDraw.FitType.START == this.fitType) {
                factor = 1;
              } else {
                factor = -1;
              }

              rect.offset((rect.width() * 0.5F - slotRadius) * (float)factor, ((float)factor * (rect.height() * 0.5F - slotRadius)));
            }
          } else {
            // Square images, unknown sizes or FIT fill exactly the circle's bounding square.
            rect.inset(-slotRadius, -slotRadius);
          }

          rect.offset(slot.centerX, slot.centerY);
          drawable.setBounds((int)rect.left, (int)rect.top, Math.round(rect.right), Math.round(rect.bottom));
        }

        // The inverse fill makes the path cover everything outside the circle, so drawing it with
        // the erasing paint leaves only the round avatar.
        slot.clipPath.addCircle(slot.centerX, slot.centerY, radius, Path.Direction.CW);
        slot.clipPath.setFillType(Path.FillType.INVERSE_WINDING);
      }

      // Gives the first slot the last slot as its neighbour, so the gap closes the ring.
      if (slotCount > 2) {
        Slot slotLeft = (Slot) slotView.get(0);
        Slot slotRight = (Slot) slotView.get(slotCount - 1);
        slotLeft.hasPrev = true;
        slotLeft.prevCenterX = slotRight.centerX;
        slotLeft.prevCenterY = slotRight.centerY;
      }
    }

    Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    this.drawSlots(canvas);
    canvas.save();
    return bitmap;
  }

  /**
   * Centres the square: with width 120 and height 100 the canvas shifts right by 10.
   */
  private void drawSlots(Canvas canvas) {
    List slotView = this.slots;
    int slotCount = slotView.size();
    if (this.size > 0 && slotCount > 0) {
      if (this.width > this.height) {
        canvas.translate((float)(this.width - this.height) * 0.5F, 0.0F);
      } else {
        canvas.translate(0.0F, (float)(this.height - this.width) * 0.5F);
      }

      canvas.translate(0.0F, this.verticalOffset);
      Paint paint = this.paint;
      // The gap circle is wider than an avatar by the border ratio.
      float radius = this.radius * (this.borderRatio + 1.0F);

      int saveId;
      GroupPortraitDraw.Slot slot;
      for(int i = 0; i < slotView.size(); ++i) {
        slot = (GroupPortraitDraw.Slot)slotView.get(i);
        // Each avatar draws in its own layer, so the erasing paint removes only that avatar's
        // pixels before the layer is merged over earlier ones.
        saveId = canvas.saveLayer(0.0F, 0.0F, (float)this.size, (float)this.size, null, 31);
        slot.drawable.draw(canvas);
        canvas.drawPath(slot.clipPath, paint);
        // Cut a gap where the previous avatar overlaps this one.
        if (slot.hasPrev && this.borderRatio > 0.0F) {
          canvas.drawCircle(slot.prevCenterX, slot.prevCenterY, radius, paint);
        }

        // A single avatar also gets a 3-pixel gray ring; at size 100 its radius is 45.
        if(slotCount == 1) {
          Paint roundPaint = new Paint();
          roundPaint.setAntiAlias(true);
          roundPaint.setStrokeWidth(3f);
          roundPaint.setStyle(Paint.Style.STROKE);
          roundPaint.setColor(Color.GRAY);
          canvas.drawCircle(this.center, this.center, this.center - 5, roundPaint);
        }
        canvas.restoreToCount(saveId);
      }

      if(slotCount == 1) {
        int maskId = canvas.saveLayer(0.0F, 0.0F, (float)this.size, (float)this.size, null, 31);
        paint.setStrokeWidth(40f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        canvas.drawCircle(this.center, this.center, this.center - 30, paint);

        canvas.restoreToCount(maskId);
        // The shared paint goes back to fill style so the next compose's clip paths and gap
        // circles erase whole areas.
        paint.setStyle(Paint.Style.FILL);
      }
    }
  }

  /**
   * FIT fits the image to the circle's square; the other types cover it, with START and END
   * choosing which edge stays aligned.
   */
  public static enum FitType {
    FIT,
    CENTER,
    START,
    END,
    ;
  }

  /**
   * Layout of one drawable: its circle centre, its inverse clip path and the centre of the
   * neighbour that cuts its gap.
   */
  private static final class Slot {

    int order;
    Drawable drawable;
    final Path clipPath;
    float centerX;
    float centerY;
    float prevCenterX;
    float prevCenterY;
    boolean hasPrev;

    private Slot() {
      this.order = -1;
      this.clipPath = new Path();
    }
  }
}
