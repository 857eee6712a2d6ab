/*
 * Connects the review button in the given view tree to onClickReview. The view is kept only so
 * unbind can remove its click listener. No presenter field is assigned.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameReviewCreatePresenter_ViewBinding implements Unbinder {
  private GameReviewCreatePresenter target;

  private View reviewView;

  public GameReviewCreatePresenter_ViewBinding(final GameReviewCreatePresenter target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.game_detail_review, "method 'onClickReview'");
    reviewView = view;
    // The listener base class debounces taps, so a burst of taps is filtered before it reaches
    // onClickReview.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReview();
      }
    });
  }

  @Override
  public void unbind() {
    GameReviewCreatePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than detach the listener twice.
    this.target = null;

    reviewView.setOnClickListener(null);
    reviewView = null;
  }
}
