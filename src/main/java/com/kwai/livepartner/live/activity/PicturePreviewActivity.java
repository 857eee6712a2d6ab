/*
 * Shows one picture full screen and zooms it out of, and back into, the on-screen rectangle it was
 * opened from. start() passes a PreviewInfo in the intent, and onCreate reads it and loads the
 * image from a file or a Uri. After the first layout pass it builds the bounds triple and runs the
 * enter animation. From then on, a vertical drag, a single tap or a double tap drive further
 * animators, and every one of them moves the preview by rewriting its layout margins through
 * applyRect. Window transitions are turned off on open and close, so these animations are the only
 * visible transition.
 */
package com.kwai.livepartner.live.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.model.PreviewInfo;
import com.kwai.livepartner.live.model.RectTriple;
import com.kwai.livepartner.live.widget.DraggedFrameLayout;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.image.KwaiZoomImageView;
import com.velbeno.gifshow.image.zoom.ZoomAttacher;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import java.io.File;

public class PicturePreviewActivity extends GifshowActivity {
  public static void start(PreviewInfo previewInfo, GifshowActivity activity) {
    // A null previewInfo starts nothing, so the caller gets no feedback.
    if (previewInfo != null) {
      Intent intent = new Intent(activity, PicturePreviewActivity.class);
      Bundle data = new Bundle();
      data.putParcelable(KEY_DATA, previewInfo);
      intent.putExtras(data);
      activity.startActivity(intent);
      activity.overridePendingTransition(0, 0);
    }
  }

  /**
   * Holds this activity so the inner listeners can call finish on it.
   */
  GifshowActivity activity;
  @BindView(R.id.profile_preview)
  KwaiZoomImageView mPreview;
  @BindView(R.id.profile_preview_container)
  DraggedFrameLayout mContainerView;

  PreviewInfo previewInfo;
  /**
   * Built once in the first onPreDraw and read by all later gestures. In every use below, the
   * second rect is the target and the third is the full-size layout rect.
   */
  RectTriple bounds;

  ValueAnimator enterAnimator;
  ValueAnimator doubleTapAnimator;
  /**
   * Stays 0 until the first onPreDraw sets it to a quarter of the container's visible height.
   */
  int dismissThreshold;
  ValueAnimator exitAnimator;

  private static final String KEY_DATA = "key_data";

  /**
   * Returns false for a missing intent, missing extras, a null parcel, or a ClassCastException
   * when the extra under KEY_DATA has another type.
   */
  private boolean readPreviewInfo() {
    final Intent intent = getIntent();
    if (intent == null || intent.getExtras() == null) {
      return false;
    }

    boolean result = true;
    try {
      previewInfo = intent.getExtras().getParcelable(KEY_DATA);
      if (previewInfo == null) {
        result = false;
      }
    } catch (ClassCastException e){
      result = false;
    }

    return result;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if(!readPreviewInfo()) {
      finish();
      return;
    }

    overridePendingTransition(0, 0);
    setContentView(R.layout.profile_preview);

    ButterKnife.bind(this);
    activity = this;

    StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);

    if (!StringUtils.isEmpty(previewInfo.filePath)) {
      int w = UiUtils.getActivityScreenWidth(activity);
      int h = UiUtils.getActivityScreenHeight(activity);
      mPreview.setPreviewFile(new File(previewInfo.filePath), w, h);
    } else {
      mPreview.setPreviewUri(previewInfo.uri);
    }

    // Waits until the first draw, because only then does the container report a real on-screen
    // size.
    mPreview.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // Removed at once so the setup and enter animation run only one time.
        mPreview.getViewTreeObserver().removeOnPreDrawListener(this);

        Rect finalRect = new Rect();
        mContainerView.getGlobalVisibleRect(finalRect);
        // Example: a visible height of 2000 gives a threshold of 500 px of downward drag.
        dismissThreshold = finalRect.height() / 4;

        Rect beginRect;
        // With no source rectangle or a zero-sized container, all three rects are empty, so there
        // is no real start or end position.
        if (previewInfo.sourceRect == null || finalRect.width() == 0 || finalRect.height() == 0) {
          beginRect = new Rect();
          bounds = new RectTriple(beginRect, new Rect(), new Rect());
        } else {
          beginRect = previewInfo.sourceRect;
          float scale;
          if (finalRect.width() * beginRect.height() < finalRect.height() * beginRect.width()) {
            scale = finalRect.width() * 1.0F / beginRect.width();
          } else {
            scale = finalRect.height() * 1.0F / beginRect.height();
          }
          int centerWidth = (int)(beginRect.width() * scale);
          int centerHeight = (int)(beginRect.height() * scale);
          Rect centerRect = new Rect();
          centerRect.left = (finalRect.width() - centerWidth) / 2;
          centerRect.right = centerRect.left + centerWidth;
          centerRect.top = (finalRect.height() - centerHeight) / 2;
          centerRect.bottom = centerRect.top + centerHeight;
          // Starts at the source rectangle and both heads for and rests at the full container
          // rectangle.
          bounds = new RectTriple(beginRect, finalRect, finalRect);
        }

        final RectTriple c = bounds;

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        int alpha = (int)(bounds.secondRect.width() * 1.0F / bounds.firstRect.width());
        animator.setDuration(300);
        animator.addUpdateListener(new PictureFadeInListener(PicturePreviewActivity.this, bounds, mPreview, alpha));
        animator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animator) {
            // Settles the preview exactly on the final rect, whatever the last animation frame
            // left behind.
            applyRect(c.thirdRect, mPreview);
          }
        });

        enterAnimator = animator;
        enterAnimator.start();

        // Returning false cancels this draw pass, so the first frame drawn is already animated.
        return false;
      }
    });

    KwaiZoomImageView preview = mPreview;
    final ZoomAttacher attacher = mPreview.getAttacher();

    DraggedFrameLayout inputView = mContainerView;
    inputView.setInterceptor(new PicturePreviewDragGuard(this));
    inputView.setDragListener(new DraggedFrameLayout.DragListener() {
      @Override
      public void onDrag(int offsetX, int offsetY) {
        // Shrinks from 1 to 0 as the vertical drag grows toward the full height. Example: offsetY
        // 500 with a height of 2000 gives 0.75, a background alpha of 191, and a size three
        // quarters of the way from the source size to the full size.
        float scale = 1.0f - Math.min(1.0f, Math.abs(offsetY) * 1.0f
            / bounds.thirdRect.height());

        mContainerView.getBackground()
            .setAlpha((int)(255.0f * scale));

        Rect positionRect = new Rect();
        positionRect.left = offsetX;
        positionRect.right = (int)(positionRect.left + scale
            * (bounds.thirdRect.width() - bounds.firstRect.width())
            + bounds.firstRect.width());
        positionRect.top = offsetY;
        positionRect.bottom = (int)(positionRect.top + scale
            * (bounds.thirdRect.height() - bounds.firstRect.height())
            + bounds.firstRect.height());

        applyRect(positionRect, preview);
      }

      @Override
      public void onDragEnd(int offsetY, float velocity) {
        // Stops a snap-back or dismiss animation left over from an earlier drag before a new one
        // starts from the current position.
        if (exitAnimator != null && exitAnimator.isRunning()) {
          exitAnimator.cancel();
        }

        Rect currentRect = new Rect();
        preview.getGlobalVisibleRect(currentRect);

        // dismiss when dragged far enough or flung, otherwise snap back
        if (offsetY >= dismissThreshold || velocity >= 500) {
          // Animates from where the preview is now toward the source rectangle, and closes the
          // activity when it ends.
          final RectTriple bound = new RectTriple(currentRect, bounds.firstRect, bounds.thirdRect);

          DimenUtils.cancelAnimator(exitAnimator);
          ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
          if (bound != null) {
            int alpha = (int)(bound.secondRect.width() * 1.0F / bound.firstRect.width());
            animator.setDuration(300);
            animator.addUpdateListener(new PictureFadeOutListener(PicturePreviewActivity.this, bound, preview, alpha));
            animator.addListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(Animator animator) {
                activity.finish();
              }
            });
          }

          exitAnimator = animator;
          exitAnimator.start();

        } else {
          // Animates from the current position back to the full container rect.
          final RectTriple bound = new RectTriple(currentRect, bounds.secondRect, bounds.thirdRect);

          ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
          int alpha = (int)(bound.secondRect.width() * 1.0F / bound.firstRect.width());
          animator.setDuration(300);
          animator.addUpdateListener(new PictureFadeInListener(PicturePreviewActivity.this, bound, preview, alpha));
          animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
              applyRect(bound.thirdRect, preview);
            }
          });

          exitAnimator = animator;
          exitAnimator.start();
        }
      }
    });

    attacher.setDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        // Tap to close only works while the image is about unzoomed; a zoomed image ignores the
        // tap.
        if (attacher.getScale() < 1.05f) {
          DimenUtils.cancelAnimator(enterAnimator);
          // Removes the enter listener so that reversing the animation does not snap the preview
          // back to full size when it ends; finishing takes its place.
          enterAnimator.removeAllListeners();
          enterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              activity.finish();
            }
          });
          enterAnimator.reverse();
          return true;
        }
        return false;
      }

      @Override
      public boolean onDoubleTap(final MotionEvent e) {
        DimenUtils.cancelAnimator(doubleTapAnimator);

        float from = preview.getScale();
        // Switches between zoom levels: any scale above 1 goes back to 1, and otherwise it zooms
        // to 2. Examples: 1.0 goes to 2.0 and 1.5 goes to 1.0.
        float to = from > 1.0f ? 1.0f : 2.0f;

        final float pX = e.getX();
        final float pY = e.getY();

        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
          float scale = (Float) animation.getAnimatedValue();
          // Zooms around the tapped point, so that spot stays under the finger.
          mPreview.zoomTo(scale, pX, pY);
        });

        doubleTapAnimator = animator;
        doubleTapAnimator.start();

        return true;
      }

      @Override
      public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
      }
    });

    // The image is fitted inside the view, and the attacher is left to choose the minimum scale.
    ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.FIT_CENTER;
    com.facebook.drawee.view.DraweeView<com.facebook.drawee.generic.GenericDraweeHierarchy> controller = attacher.getController();
    if (controller != null) {
      controller.getHierarchy().setActualImageScaleType(scaleType);
    }
    preview.setAutoSetMinScale(true);
  }

  /**
   * Moves each edge linearly from start to end, cutting toward zero. Example: left 0 to 100 at
   * progress 0.25 gives 25.
   */
  static Rect interpolateRect(Rect startRect, Rect endRect, float progress) {
    Rect evaluateRect = new Rect();
    evaluateRect.left = (int)(startRect.left + progress * (endRect.left - startRect.left));
    evaluateRect.right = (int)(startRect.right + progress * (endRect.right - startRect.right));
    evaluateRect.top = (int)(startRect.top + progress * (endRect.top - startRect.top));
    evaluateRect.bottom = (int)(startRect.bottom + progress * (endRect.bottom - startRect.bottom));

    return evaluateRect;
  }

  static void applyRect(@android.support.annotation.NonNull Rect rect, View view) {
    // The view's parent must use margin-based layout params, or this cast throws. Only left and
    // top margins set the position; right and bottom are reset to 0.
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    lp.width = rect.width();
    lp.height = rect.height();
    lp.setMargins(rect.left, rect.top, 0, 0);
    view.setLayoutParams(lp);
  }

  @Override
  public void finish() {
    super.finish();
    // Closing also skips the window animation, matching the open path.
    overridePendingTransition(0, 0);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    DimenUtils.cancelAnimator(enterAnimator);
    DimenUtils.cancelAnimator(doubleTapAnimator);
    DimenUtils.cancelAnimator(exitAnimator);
    // Only file-backed previews have a cache entry to drop, keyed by the file's Uri.
    if (previewInfo != null && !StringUtils.isEmpty(previewInfo.filePath)) {
      KwaiZoomImageView.removeFromCache(Uri.fromFile(new File(previewInfo.filePath)));
    }
  }

  @Override
  public final String getPageUrl() {
    return "";
  }
}
