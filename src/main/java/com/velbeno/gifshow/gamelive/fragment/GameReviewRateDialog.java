/*
 * Shows a five-star rating dialog for a GameReview held in a Holder, and writes the chosen score
 * back into that review when the user confirms. The constructor inflates the layout, binds the
 * views and configures the bar. The confirm and cancel handlers both log the choice with the
 * review's gameId. Both then close through dismissDialog, which also detaches the rating listener.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.model.GameReview;
import com.velbeno.gifshow.gamelive.widget2.GameSimpleRatingBar;
import com.velbeno.gifshow.util.DimenUtils;

/**
 * 评级弹窗
 */
public class GameReviewRateDialog extends android.support.v7.app.AppCompatDialog {

  @BindView(R.id.rate_bar)
  GameSimpleRatingBar mRateBar;

  @BindView(R.id.ok_bt)
  TextView mOkBt;

  @BindView(R.id.cancel_bt)
  TextView mCancelBt;

  Holder<GameReview> reviewRef;

  public GameReviewRateDialog(@android.support.annotation.NonNull GifshowActivity activity, Holder<GameReview> reviewRef) {
    super(activity, R.style.Theme_RedPackRainResultDialog);
    getWindow().getDecorView().setBackgroundDrawable(null);
    setCanceledOnTouchOutside(true);
    setContentView(R.layout.game_review_rate_dialog);
    // Must come after setContentView, because the bound views are looked up in the content that
    // was just set.
    ButterKnife.bind(this);

    this.reviewRef = reviewRef;

    // With no review the dialog closes at once, and the bar is left unconfigured and without a
    // listener.
    if (reviewRef.get() == null) {
      dismissDialog();
    } else {
      // An unset or non-positive score starts at 5, the top of the 1 to 5 range configured below.
      if (reviewRef.get().score <= 0) {
        reviewRef.get().score = 5;
      }

      GameSimpleRatingBar.RatingBarConfig.RatingBarConfigBuilder builder =
        new GameSimpleRatingBar.RatingBarConfig.RatingBarConfigBuilder();
      builder.passTouchToSuper = false;
      builder.maxRating = 5;
      builder.count = 5;
      builder.minRating = 1;
      builder.starSize = DimenUtils.dpToPx(32.0F);
      builder.starMargin = DimenUtils.dpToPx(17.0F);
      builder.selectedRes = R.drawable.game_img_evaluation_star_light;
      builder.unselectedRes = R.drawable.game_img_evaluation_star_white;
      mRateBar.setConfig(builder.build());

      mRateBar.setRating(reviewRef.get().score);
      mRateBar.setOnRatingBarChangeListener(new GameReviewRateListener(this));
    }
  }


  @OnClick(R.id.ok_bt)
  void rateOk() {
    // The bar can report a fractional rating; Math.round turns 3.5 into 4 and 3.4 into 3 before it
    // is stored.
    reviewRef.get().score = Math.round(mRateBar.getRating());
    GameZoneLogger.logGameEntryClick(reviewRef.get().gameId, "confirm");
    dismissDialog();
  }

  @OnClick(R.id.cancel_bt)
  void rateCancel() {
    GameZoneLogger.logGameEntryClick(reviewRef.get().gameId, "cancel");
    dismissDialog();
  }

  private void dismissDialog() {
    // The listener is cleared after dismiss, and the null check covers a call made before the
    // views were bound.
    dismiss();
    if (mRateBar != null) {
      mRateBar.setOnRatingBarChangeListener(null);
    }
  }
}
