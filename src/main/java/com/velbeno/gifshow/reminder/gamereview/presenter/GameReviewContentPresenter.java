/*
 * Shows the prepared review text of a notice in a text view, and on each bind points the content
 * builder's game-name click listener at this presenter.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.reminder.gamereview.GameReviewListFragment;
import com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice;

public class GameReviewContentPresenter extends PresenterV2 {
  @BindView(2131493419)
  TextView mGameReviewContentView;

  GameReviewListFragment fragment;
  @NonNull
  QGameReviewNotice notice;

  @Override
  protected final void onBind() {
    super.onBind();
    // Replaced on every bind; the listener reads the notice from this presenter when clicked, not
    // when it is created.
    notice.mContentBuilder.gameNameClickListener = new GameReviewContentClickListener(this);
    mGameReviewContentView.setText(notice.mContentBuilder.gameReviewText);
  }
}
