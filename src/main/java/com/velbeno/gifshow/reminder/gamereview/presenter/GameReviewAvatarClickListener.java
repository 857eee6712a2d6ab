/*
 * Handles a tap on a game-review notice avatar: it opens the presenter's like list, then logs the
 * click with the presenter's notice and the code 2.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import android.view.View;

import com.velbeno.gifshow.reminder.gamereview.GameReviewLogger;

final class GameReviewAvatarClickListener implements View.OnClickListener {

  /**
   * Supplies both the like-list action and the notice. The notice is read at click time, so
   * whichever notice is injected then gets logged.
   */
  private final GameReviewNoticeAvatarPresenter presenter;

  GameReviewAvatarClickListener(GameReviewNoticeAvatarPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onClick(View v) {

    GameReviewNoticeAvatarPresenter presenter = this.presenter;
    {
      presenter.openLikeList();
      GameReviewLogger.logClick(presenter.notice, 2);
    }

  }
}
