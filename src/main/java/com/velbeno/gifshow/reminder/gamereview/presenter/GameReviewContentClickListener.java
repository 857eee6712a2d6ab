/*
 * Opens the game detail page for a notice's reviewed game on click, after logging the click with
 * code 4; GameReviewContentPresenter installs it as the content builder's game-name listener.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.reminder.gamereview.GameReviewLogger;

final class GameReviewContentClickListener implements View.OnClickListener {
	private final GameReviewContentPresenter presenter;

	GameReviewContentClickListener(GameReviewContentPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View view) {
		// Reads the notice from the presenter at click time, so a rebound presenter opens its
		// current notice.
		GameReviewContentPresenter target = this.presenter;
		// Both the review and its game info must be present; otherwise the click does nothing, not
		// even logging.
		if(target.notice.mGameReview != null && target.notice.mGameReview.mQGameInfo != null) {
			GameReviewLogger.logClick(target.notice, 4);
			GameLiveUtils.openGameDetail((GifshowActivity)target.getActivity(), target.notice.mGameReview.mQGameInfo, GameLiveUtils.Source.GAME_REVIEW_NOTICE, false);
		}
	}
}
