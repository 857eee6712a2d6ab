/*
 * Connects GameReviewCommentReplyAuthorPresenter to its row view. The constructor finds the
 * reply_name, comment and comment_frame views, checks the first two against their expected types,
 * and writes all three into the presenter's fields.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;

public class GameReviewCommentReplyAuthorPresenter_ViewBinding implements Unbinder {
  private GameReviewCommentReplyAuthorPresenter target;

  public GameReviewCommentReplyAuthorPresenter_ViewBinding(
      GameReviewCommentReplyAuthorPresenter target, View source) {
    this.target = target;

    target.mReplyNameView = Utils.findRequiredViewAsType(source, R.id.reply_name, "field 'mReplyNameView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mContentView'", FastTextView.class);
    target.mFrameView = Utils.findRequiredView(source, R.id.comment_frame, "field 'mFrameView'");
  }

  /**
   * Clears the three view fields so the presenter no longer holds the row's views. A second call
   * throws because target is already null.
   */
  @Override
  public void unbind() {
    GameReviewCommentReplyAuthorPresenter target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mReplyNameView = null;
    target.mContentView = null;
    target.mFrameView = null;
  }
}
