/*
 * Shows the bottom row of a game review: the author's avatar, the displayed up count, and up and
 * down icons whose selected state follows the review's like status. onCreate gives the event
 * handler a listener that copies the like status of a changed review with the same id onto this
 * one. Up clicks go through ReviewLikeHelper.like. Down clicks run the helper's checks and request
 * here and update the row before the server answers.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.ReviewLikeHelper;
import com.velbeno.gifshow.gamelive.GameReviewEventHandler;
import com.velbeno.gifshow.gamelive.GameLiveConsumer;
import com.velbeno.gifshow.gamelive.ThrowableConsumer;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.HintPopupHelper;

public class GameReviewBottomPresenter extends PresenterV2 {
  ReviewLikeHelper likeHelper;
  QGameReview review;
  GameReviewEventHandler eventDispatcher = new GameReviewEventHandler();
  
  @BindView(R.id.icon) KwaiImageView mIconView;
  @BindView(R.id.up_count_comment) TextView mUpCountComment;
  @BindView(R.id.up_icon) TextView mUpIcon;
  @BindView(R.id.down_icon) TextView mDownIcon;
  
  @Override
  protected final void onCreate() {
    super.onCreate();
    this.eventDispatcher.setListener(new GameReviewEventHandler.ReviewListener() {
      @Override
      public final void onReviewChanged(QGameReview review) {
        // Changes to other reviews are ignored; only the like status is copied before the row is
        // redrawn.
        if (review.mReviewId.equals(GameReviewBottomPresenter.this.review.mReviewId)) {
          GameReviewBottomPresenter.this.review.setLikeStatus(review.getLikeStatus(), true);
          refreshLikeState();
        }
      }

      @Override
      public final void onReviewDeleted(QGameReview qGameReview) {
      }

      @Override
      public final void onReviewAdded(QGameReview qGameReview) {
      }
    });
  }
  
  @Override
  protected final void onBind() {
    super.onBind();
    this.mIconView.bindUrls(this.review.mPublishUser.getAvatars());
    // A new helper is made on every bind, so it refers to the current activity and review.
    this.likeHelper = new ReviewLikeHelper((GifshowActivity)getActivity(), this.review);
    refreshLikeState();
  }
  
  @Override
  protected final void onDestroy() {
    super.onDestroy();
    GameReviewEventHandler eventDispatcher = this.eventDispatcher;
    org.greenrobot.eventbus.EventBus.getDefault().unregister(eventDispatcher);
  }

  private void refreshLikeState() {
    this.mUpCountComment.setText(this.review.getDisplayUpCount());
    // like status: 1 = up, 2 = down
    this.mUpIcon.setSelected(this.review.getLikeStatus() == 1);
    this.mDownIcon.setSelected(this.review.getLikeStatus() == 2);
  }
  
  @OnClick(R.id.up_icon) void onUpButtonClick() {
    // The status is set and the row redrawn only when like returns true; the toggle is logged
    // either way.
    if (this.likeHelper.like()) {
      this.review.setLikeStatus(1, true);
      refreshLikeState();
    }
    GameZoneLogger.logGameReviewToggle(true, this.review);
  }
  
  @OnClick(R.id.down_icon) void onDownButtonClick(View view) {
    boolean shouldShow;
    ReviewLikeHelper helper = this.likeHelper;
    GifshowActivity activity = helper.activity;
    // liking is set below before a request goes out; while it stays true, further taps change
    // nothing in the row.
    if (helper.liking) {
      shouldShow = false;
    } else if (!GameLiveUtils.ensureLoggedIn(activity, "reviewDisLike", GifshowApplication.getAppContext().getString(R.string.login_prompt_general))) {
      shouldShow = false;
    } else if (helper.review.getLikeStatus() == 2) {
      shouldShow = true;
    } else {
      helper.liking = true;
      int oldLikeStatus = helper.review.getLikeStatus();
      // With the up count at zero or below, a hint appears at the clicked view, but the dislike
      // request still goes ahead.
      if (helper.review.isUpCountZeroOrNegative()) {
        HintPopupHelper.showHint(view, GifshowApplication.getAppContext().getString(R.string.review_down_too_many_hint), "too_many_down");
      }
      // the old status is passed on so it can be restored if the request fails
      GameLiveServices.liveService().dislikeGameReview(helper.review.mReviewId, helper.review.mPublishUser.getId()).subscribe(new GameLiveConsumer(helper), new ThrowableConsumer(helper, oldLikeStatus));
      // The row switches to down before the request completes; both consumers receive the helper
      // to handle the outcome.
      shouldShow = true;
    }
    if (shouldShow) {
      this.review.setLikeStatus(2, true);
      refreshLikeState();
    }
    GameZoneLogger.logGameReviewToggle(false, this.review);
  }
}
