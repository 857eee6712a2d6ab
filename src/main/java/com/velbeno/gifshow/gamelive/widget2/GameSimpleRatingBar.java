/*
 * Row of star ImageViews that holds an integer rating, built from an immutable RatingBarConfig.
 * setConfig must run before any other use, because setRating, updateStar and onTouchEvent all read
 * config. The rating changes through setRating, or through touches when passTouchToSuper is false.
 * Each change is reported to the OnRatingChangeListener, and an optional TextView shows the
 * matching game_review_texts entry.
 */
package com.velbeno.gifshow.gamelive.widget2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class GameSimpleRatingBar extends LinearLayout {
  boolean touching;
  RatingBarConfig config;
  int rating;
  OnRatingChangeListener ratingChangeListener;
  TextView ratingTextView;

  public GameSimpleRatingBar(Context context) {
    this(context, null);
  }

  public GameSimpleRatingBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GameSimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(HORIZONTAL);
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  public final GameSimpleRatingBar setConfig(RatingBarConfig config) {
    this.config = config;

    // Existing children are kept for reuse as stars. Each must be an ImageView or the cast below
    // fails, and any beyond config.count are dropped.
    List<View> views = new ArrayList<>();
    for (int i = 0, length = getChildCount(); i < length; i++) {
      views.add(getChildAt(i));
    }

    removeAllViews();

    LayoutParams layoutParams;
    ImageView view;
    for (int i = 0; i < config.count; i++) {
      if (!views.isEmpty()) {
        view = (ImageView) views.remove(0);
      } else {
        view = new ImageView(getContext());
      }

      layoutParams = new LayoutParams(
          config.starSize > 0 ? config.starSize : LayoutParams.WRAP_CONTENT,
          config.starSize > 0 ? config.starSize : LayoutParams.WRAP_CONTENT);

      // Only stars after the first get the left margin, so starMargin is the gap between
      // neighbouring stars.
      if (getChildCount() > 0) {
        layoutParams.leftMargin = config.starMargin;
      }

      view.setImageResource(config.selectedRes);
      addView(view, layoutParams);
    }

    // Raises a rating below minRating, such as the initial 0, up to minRating. This does not
    // notify the listener or redraw the stars.
    rating = Math.max(this.config.minRating, rating);

    requestLayout();

    return this;
  }

  public final void setRatingText(TextView textView) {
    ratingTextView = textView;
    updateRatingText();
  }

  public void setOnRatingBarChangeListener(OnRatingChangeListener listener) {
    ratingChangeListener = listener;
  }

  public void setRating(int rating) {
    // Values outside minRating..maxRating are ignored without a callback. The listener is told
    // before the stars and the text are refreshed.
    if (rating >= config.minRating && rating <= config.maxRating)  {
      this.rating = rating;
      if (ratingChangeListener != null) {
        ratingChangeListener.onRatingChanged();
      }
      for (int i = 0, length = getChildCount(); i < length; i++) {
        // Stars whose index is below the rating are selected: a rating of 3 on five stars selects
        // indices 0 to 2.
        updateStar((ImageView) getChildAt(i), i < this.rating);
      }
      updateRatingText();
    }
  }

  public int getRating() {
    return rating;
  }

  private void updateRatingText() {
    if (ratingTextView != null) {
      TextView textView = ratingTextView;
      int currentRating = rating;
      // review texts are loaded lazily and cached
      if (GameLiveUtils.sReviewTexts == null) {
        GameLiveUtils.sReviewTexts = GifshowApplication.getAppContext().getResources().getStringArray(R.array.game_review_texts);
      }
      // Rating r shows entry r - 1. A rating of 0, or one above the array length, leaves the text
      // unchanged.
      if (currentRating > 0 && currentRating <= GameLiveUtils.sReviewTexts.length) {
        textView.setText(GameLiveUtils.sReviewTexts[currentRating - 1]);
      }
    }
  }

  private void updateStar(ImageView star, boolean selected) {
    star.setImageResource(selected ? this.config.selectedRes : this.config.unselectedRes);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean valid;
    if (config.passTouchToSuper) {
      valid = super.onTouchEvent(event);
    } else {
      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN: {
          touching = true;
          updateRatingFromX(event.getRawX());

          Rect rect = UiUtils.getViewScreenRect(this);
          // Returning false for an ACTION_DOWN outside the bar's screen rectangle stops the rest
          // of that gesture from reaching this view, but the stars were already updated from that
          // x.
          valid = rect.contains((int) event.getRawX(), (int) event.getRawY());
          break;
        }
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {
          touching = false;
          updateRatingFromX(event.getRawX());
          valid = true;
          break;
        }
        case MotionEvent.ACTION_MOVE: {
          updateRatingFromX(event.getRawX());
          valid = true;
          break;
        }
        default:
          valid = true;
      }
    }

    return valid;
  }

  private void updateRatingFromX(float x) {
    int newRating = 0;

    int length = getChildCount();
    for (int i = 0; i < length; i++) {
      View currentView = getChildAt(i);
      boolean selected;

      // The first minRating stars are always selected, so a touch left of the bar still gives at
      // least minRating.
      if (i < config.minRating) {
        selected = true;
      } else {
        Rect rect = UiUtils.getViewScreenRect(currentView);
        // Both sides are screen coordinates, matching getRawX. For example, five stars with left
        // edges 100, 150, 200, 250 and 300, minRating 1 and x = 220 select indices 0, 1 and 2, for
        // a rating of 3.
        selected = rect.left < x;
      }

      updateStar((ImageView) getChildAt(i), selected);

      if (selected) {
        newRating++;
      }
    }

    // The star images are redrawn on every event, but the listener and text are updated only when
    // the count changes.
    if (rating != newRating) {
      rating = newRating;

      if (ratingChangeListener != null) {
        ratingChangeListener.onRatingChanged();
      }

      updateRatingText();
    }
  }

  public interface OnRatingChangeListener {
    void onRatingChanged();
  }

  /**
   * Copies the builder's values into final fields, so later changes to the builder do not affect a
   * config that was already built.
   */
  public static final class RatingBarConfig {
    final int minRating;
    final boolean passTouchToSuper;
    final int unselectedRes;
    final int selectedRes;
    final int count;
    final int maxRating;
    final int starSize;
    final int starMargin;

    private RatingBarConfig(RatingBarConfigBuilder builder) {
      count = builder.count;
      maxRating = builder.maxRating;
      unselectedRes = builder.unselectedRes;
      selectedRes = builder.selectedRes;
      starSize = builder.starSize;
      starMargin = builder.starMargin;
      passTouchToSuper = builder.passTouchToSuper;
      minRating = builder.minRating;
    }

    public static final class RatingBarConfigBuilder {
      public int count = 5;
      public int maxRating = 5;
      public int unselectedRes = R.drawable.game_img_detail_s_star_light;
      public int selectedRes = R.drawable.game_img_detail_s_star_dark;
      /**
       * A value of zero or less gives WRAP_CONTENT for both star dimensions in setConfig.
       */
      public int starSize;
      public int starMargin;
      public boolean passTouchToSuper = true;
      public int minRating = 1;

      public final RatingBarConfig build() {
        return new RatingBarConfig(this);
      }
    }

  }
}
