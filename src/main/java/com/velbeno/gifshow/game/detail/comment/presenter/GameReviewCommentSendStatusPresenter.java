/*
 * Shows the send-failure image only when the comment's status is 2 and hides it otherwise,
 * rechecking on every bind so a reused row is reset.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

public class GameReviewCommentSendStatusPresenter extends PresenterV2 {
  @BindView(R.id.send_fail_img) View mFailView;

  QGameReviewComment comment;

  @Override
  protected final void onBind() {
    if (comment.getStatus() == 2) {
      mFailView.setVisibility(View.VISIBLE);
    } else {
      mFailView.setVisibility(View.GONE);
    }
  }
}
