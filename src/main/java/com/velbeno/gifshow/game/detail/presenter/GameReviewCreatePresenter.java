/*
 * Starts a review when the review button is tapped. It logs the click, requires a login, then
 * shows a progress dialog that a touch outside cannot cancel, and fetches the quiz status. The
 * mapped result goes to the response consumer and errors go to the error consumer, and each one
 * gets the dialog. The subscription is kept so onDestroy can dispose it.
 */
package com.velbeno.gifshow.game.detail.presenter;

import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.game.detail.GameEventLogger;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.retrofit.function.ResponseFunction;

import io.reactivex.disposables.Disposable;

public class GameReviewCreatePresenter extends PresenterV2 {

  QGameInfo mGameInfo;

  private Disposable reviewDisposable;

  @OnClick(R.id.game_detail_review)
  void onClickReview() {
    GameEventLogger.logClick(mGameInfo, "create_review", 40018);
    // If the login check fails, nothing else runs: no dialog is shown and no request is made.
    if (GameLiveUtils.ensureLoggedIn((GifshowActivity) getActivity(), "reviewComment", GifshowApplication.getAppContext().getString(R.string.login_prompt_general))) {
      ProgressFragment fragment = new ProgressFragment();
      fragment.setTitle(R.string.model_loading).setCancelableOnTouchOutside(false);
      fragment.show(((GifshowActivity) getActivity()).getSupportFragmentManager(), "runner");
      reviewDisposable = GameLiveServices.liveService()
          .fetchQuizStatus()
          .map(new ResponseFunction<>())
          .subscribe(new GameReviewCreateResponseConsumer(this, fragment),
              new GameReviewCreateErrorConsumer(getActivity(), fragment));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null until a tap passes the login check. Disposing it keeps the consumers from running
    // after destroy.
    if (reviewDisposable != null) {
      reviewDisposable.dispose();
    }
  }
}
