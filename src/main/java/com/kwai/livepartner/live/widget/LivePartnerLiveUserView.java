/*
 * Shows a circular user avatar that can have a border, be requested in grayscale, and carry a
 * sweeping light effect. buildHeadRequests builds the head image requests and can attach a
 * grayscale postprocessor with its own cache key. The border is kept as the foreground drawable
 * and resized in onMeasure. onDraw runs the light effect while animStartTime is positive and
 * animation is enabled: it clips to a circle, moves a light bitmap diagonally across it and calls
 * invalidate to keep redrawing. It turns the effect off for good if the canvas cannot clip to a
 * path.
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.drawable.RoundedColorDrawable;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.util.DimenUtils;

import java.util.Arrays;
import java.util.List;

public class LivePartnerLiveUserView extends KwaiImageView {
  private Drawable borderDrawable;
  /**
   * Set once canvas.clipPath throws; from then on onDraw skips the light effect for this view.
   */
  private boolean clipUnsupported;

  public LivePartnerLiveUserView(Context context) {
    super(context);
    setupView();
  }

  public LivePartnerLiveUserView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupView();
  }

  public LivePartnerLiveUserView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupView();
  }

  /**
   * Runs after the field initializers, so its assignments replace the initial clipPath and fill
   * the fields onDraw needs. Below API 18, path clipping is not supported on hardware-accelerated
   * canvases, so the view uses a software layer there.
   */
  private void setupView() {
    clipPath = new Path();
    lightBitmap =BitmapFactory.decodeResource(getResources(), R.drawable.live_img_devote_head_light);
    shaderMatrix = new Matrix();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    paint.setAntiAlias(true);
    interpolator = new DecelerateInterpolator();
    if (Build.VERSION.SDK_INT < 18) {
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }

  // Draws the avatar in grayscale.
  private static final class GrayscalePostprocessor extends BasePostprocessor {
    private String key;

    private GrayscalePostprocessor(String str) {
      key = str;
    }

    @Override
    public final CloseableReference<Bitmap> process(Bitmap bitmap, PlatformBitmapFactory bitmapFactory) {
      // The grayscale copy goes into a new bitmap of the same size from the pipeline's factory;
      // the source bitmap is only read.
      CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmap(bitmap.getWidth(), bitmap.getHeight());
      try {
        Bitmap bitmap2 = bitmapRef.get();
        Canvas canvas = new Canvas(bitmap2);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0f);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        // A clone is returned because the finally block closes bitmapRef; the clone keeps the new
        // bitmap alive for the caller.
        return CloseableReference.cloneOrNull(bitmapRef);
      } finally {
        CloseableReference.closeSafely(bitmapRef);
      }
    }

    @Override
    public final CacheKey getPostprocessorCacheKey() {
      // The "gray_" prefix stops grayscale results from sharing a cache entry with the colour
      // avatar built from the same key.
      return new SimpleCacheKey("gray_" + key);
    }
  }

  public void setBorderDrawable(Drawable borderDrawable) {
    this.borderDrawable = borderDrawable;
    setForegroundDrawable(this.borderDrawable);
  }

  public void setBorderColor(int color) {
    // Any border that is not a RoundedColorDrawable, including one set through setBorderDrawable,
    // is replaced by a circular ring 1.5dp wide. An existing ring is updated and set again only
    // when its colour changes.
    if (borderDrawable == null || !(borderDrawable instanceof RoundedColorDrawable)) {
      borderDrawable = new RoundedColorDrawable(0);
      ((RoundedColorDrawable) borderDrawable).setBorder(color, DimenUtils.dpToPx(1.5F));
      ((RoundedColorDrawable) borderDrawable).setCircle(true);
      setForegroundDrawable(borderDrawable);
    } else if (((RoundedColorDrawable) borderDrawable).getBorderColor() != color) {
      ((RoundedColorDrawable) borderDrawable).setBorder(color, DimenUtils.dpToPx(1.5F));
      setForegroundDrawable(borderDrawable);
    }
  }

  public static ImageRequest[] buildHeadRequests(@NonNull UserInfo user,
                                                  @NonNull HeadImageSize size, boolean grag) {
    CDNUrl[] urls = user.mHeadUrls;
    // The list form is needed only for the cache key; a null head URL array gives a null list.
    List<CDNUrl> list = user.mHeadUrls == null ? null : Arrays.asList(user.mHeadUrls);
    String avatarCacheKeyForSize = PhotoImageRequests.avatarCacheKeyForSize(list, user.mHeadUrl, size);
    // The same size value is passed for all three size arguments. When grag is true, every request
    // carries a grayscale postprocessor keyed by the avatar cache key.
    return PhotoImageRequests.createImageRequests(urls, user.mHeadUrl, avatarCacheKeyForSize, null, null, size.getSize(), size.getSize(), size.getSize(), grag ? new GrayscalePostprocessor(avatarCacheKeyForSize) : null);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (borderDrawable != null) {
      // The border is drawn as a foreground over the whole view, so its bounds track the measured
      // size.
      borderDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
  }

  /**
   * Turning animation off also stops the redraw loop, because onDraw calls invalidate only inside
   * the animated block.
   */
  public void setAnimationEnabled(boolean enabled) {
    animationEnabled = enabled;
  }

  /**
   * Zero means no animation. Setting it to the current time starts one, and onDraw moves it
   * forward every 5 seconds to repeat.
   */
  public long animStartTime = 0L;

  private Path clipPath = new Path();
  private Bitmap lightBitmap;
  private Matrix shaderMatrix;
  private Paint paint;
  private RectF arcRect = null;
  private boolean animationEnabled = true;
  private DecelerateInterpolator interpolator;

  // Sweeps a light bitmap across the avatar, restarting every 5 seconds.
  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (!clipUnsupported && animStartTime > 0 && animationEnabled) {
      int saveCount = canvas.save();

      // Both timings subtract a 700 ms delay, so the value is negative for the first 700 ms and
      // clamped to 1 from 1400 ms on. Example: 1050 ms after the start gives 350 / 700 = 0.5.
      float rate = ((float) Math.min(700L, System.currentTimeMillis() - 700L - animStartTime)) * 1.0F / 700f;
      float sweepAngle = interpolator.getInterpolation(rate) * 360f;
      clipPath.reset();
      clipPath.moveTo(getWidth() / 2, getHeight() / 2);
      if (arcRect == null) {
        arcRect = new RectF(0, 0, getWidth(), getHeight());
      }
      clipPath.arcTo(arcRect, -45f, sweepAngle);
      shaderMatrix.reset();

      long duration = Math.min(700L, System.currentTimeMillis() - 700L - animStartTime);
      // The light is drawn only once more than 700 ms have passed. After 1400 ms, duration stays
      // at 700, so the light keeps being drawn at its end position until the 5-second restart.
      if (duration > 0L) {
        canvas.save();
        float rate2 = ((float) duration) * 1.0F / 700f;
        // Moves the light from (-43.5, 43.5) to (43.5, -43.5) as rate2 goes from 0 to 1, so it
        // travels from lower left to upper right; at 1050 ms rate2 is 0.5 and the offset is 0.
        float tranSlateVal = 43.5F * (rate2 * 2F) - 43.5F;
        shaderMatrix.setTranslate(tranSlateVal, -tranSlateVal);
        // The circle is shrunk by 2 px on the right and bottom; since arcRect is reused, later
        // frames also start their sweep arc from this smaller rectangle.
        arcRect.right= getWidth()- 2;
        arcRect.bottom= getHeight()- 2;
        clipPath.arcTo(arcRect, 0f, 360f);
        try {
          canvas.clipPath(clipPath, Region.Op.INTERSECT);
        } catch (UnsupportedOperationException e) {
          e.printStackTrace();
          clipUnsupported = true;
          // Restoring to saveCount undoes both saves before returning, and invalidate triggers one
          // more draw, which skips the effect.
          canvas.restoreToCount(saveCount);
          invalidate();
          return;
        }
        paint.setAntiAlias(true);
        paint.setFlags(7);
        canvas.drawBitmap(lightBitmap, shaderMatrix, paint);
        canvas.restore();
      }

      if (System.currentTimeMillis() - animStartTime >= 5000) {
        animStartTime = System.currentTimeMillis();
      }

      canvas.restoreToCount(saveCount);
      // Requests the next frame, so the effect keeps animating for as long as its conditions hold.
      invalidate();
    }
  }
}
