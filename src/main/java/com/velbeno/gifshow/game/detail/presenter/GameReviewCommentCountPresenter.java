/*
 * Shows a review's comment count in a label and keeps it current. onBind writes the count from the
 * bound review. Comment events on the default event bus that carry the same review id copy their
 * count into the review and rewrite the label. The presenter is subscribed from onCreate until
 * onDestroy.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.event.GameReviewCommentEvent;
import com.velbeno.gifshow.gamelive.model.QGameReview;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameReviewCommentCountPresenter extends PresenterV2 {

  QGameReview review;

  @BindView(R.id.game_review_comment_count)
  TextView mCommentCount;

  @Override
  protected void onBind() {
    updateCommentCount();
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    // The guard avoids a second registration, which the event bus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCommentUpdate(GameReviewCommentEvent event) {
    // Events about other reviews are ignored. review must already be set when any event arrives.
    if (review.mReviewId.equals(event.review.mReviewId)) {
      review.mDisplayCommentCount = event.review.mDisplayCommentCount;
      updateCommentCount();
    }
  }

  private void updateCommentCount() {
    // The count is formatted into a string resource, so its wording comes from resources and not
    // from code.
    mCommentCount.setText(getResources().getString(R.string.game_review_comment_count, review.mDisplayCommentCount));
  }
}
