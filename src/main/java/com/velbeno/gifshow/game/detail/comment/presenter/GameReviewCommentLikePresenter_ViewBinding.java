/*
 * Finds the like frame, icon, count and name frame by id and stores them in the presenter. It also
 * routes clicks on the like frame to onLikeClick. unbind nulls every field and removes that click
 * listener.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameReviewCommentLikePresenter_ViewBinding implements Unbinder {
  private GameReviewCommentLikePresenter target;

  /**
   * Kept separately so unbind can still clear the click listener after target is nulled.
   */
  private View likeFrameView;

  public GameReviewCommentLikePresenter_ViewBinding(GameReviewCommentLikePresenter target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.comment_like_frame, "field 'mLikeFrame' and method 'onLikeClick'");
    target.mLikeFrame = view;
    likeFrameView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, before
    // calling onLikeClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    target.mLikeView = Utils.findRequiredViewAsType(source, R.id.comment_like, "field 'mLikeView'", ImageView.class);
    target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.comment_like_count, "field 'mLikeCount'", TextView.class);
    target.mNameFrame = Utils.findRequiredView(source, R.id.name_frame, "field 'mNameFrame'");
  }

  @Override
  public void unbind() {
    GameReviewCommentLikePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLikeFrame = null;
    target.mLikeView = null;
    target.mLikeCount = null;
    target.mNameFrame = null;

    // Removing the listener breaks its link to the presenter, which the anonymous class holds
    // through target.
    likeFrameView.setOnClickListener(null);
    likeFrameView = null;
  }
}
