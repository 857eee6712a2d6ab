/*
 * Handles the outcome of a review submission from GameReviewEditFragment: it broadcasts the new
 * review, may show the review menu, and closes the host activity with a result code.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.app.Activity;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.event.GameReviewEvent;
import com.velbeno.gifshow.gamelive.model.QGameReview;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

final class GameReviewResultConsumer implements Consumer {
  private final GameReviewEditFragment fragment;

  GameReviewResultConsumer(final GameReviewEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object object) {
    final GameReviewEditFragment gameReviewEditFragment = this.fragment;
    // When there is no activity the fragment is not attached, and the result is dropped without
    // posting an event or finishing.
    if (gameReviewEditFragment.getActivity() != null) {
      // A QGameReview result broadcasts an ADD event and closes with RESULT_OK. Anything else
      // closes with RESULT_CANCELED (0).
      if (object instanceof QGameReview) {
        EventBus.getDefault().post(new GameReviewEvent(GameReviewEvent.Type.ADD, ((QGameReview) object)));
        // The review menu appears only when source is 0, and it needs the host to be a
        // GifshowActivity; any other source just posts the event and finishes.
        if (gameReviewEditFragment.source == 0) {
          GameLiveUtils.showReviewMenu((GifshowActivity) gameReviewEditFragment.getActivity(), ((QGameReview) object));
        }
        gameReviewEditFragment.getActivity().setResult(Activity.RESULT_OK);
        gameReviewEditFragment.getActivity().finish();
      } else {
        gameReviewEditFragment.getActivity().setResult(Activity.RESULT_CANCELED);
        gameReviewEditFragment.getActivity().finish();
      }
    }
  }
}
