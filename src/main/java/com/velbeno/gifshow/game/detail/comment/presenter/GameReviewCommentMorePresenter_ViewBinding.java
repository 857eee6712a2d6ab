/*
 * Binds the show_more view to a GameReviewCommentMorePresenter. The constructor stores the view as
 * the presenter's mCreateView, typed as a TextView, and sends its debounced clicks to onClickMore.
 * unbind undoes both steps and may run only once.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameReviewCommentMorePresenter_ViewBinding implements Unbinder {
  private GameReviewCommentMorePresenter target;

  /**
   * Kept separately so unbind can still detach the click listener after the presenter's field has
   * been cleared.
   */
  private View showMoreView;

  public GameReviewCommentMorePresenter_ViewBinding(final GameReviewCommentMorePresenter target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.show_more, "field 'mCreateView' and method 'onClickMore'");
    target.mCreateView = Utils.castView(view, R.id.show_more, "field 'mCreateView'", TextView.class);
    showMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onClickMore();
      }
    });
  }

  @Override
  public void unbind() {
    GameReviewCommentMorePresenter target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCreateView = null;

    showMoreView.setOnClickListener(null);
    showMoreView = null;
  }
}
