/*
 * Butter Knife binding that looks up the review content text view in the item view on construction
 * and clears it on unbind.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameReviewContentPresenter_ViewBinding implements Unbinder {

  private GameReviewContentPresenter target;

  public GameReviewContentPresenter_ViewBinding(GameReviewContentPresenter target,
      View source) {
    this.target = target;

    // Throws if the view with this id is missing or is not a TextView, so a layout mismatch fails
    // at bind time.
    target.mGameReviewContentView = Utils.findRequiredViewAsType(source, R.id.game_review_content, "field 'mGameReviewContentView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameReviewContentPresenter target = this.target;
    // unbind may run once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameReviewContentView = null;
  }
}
