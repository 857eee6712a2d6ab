/*
 * Connects a CommentReplyAuthorPresenter to its row view. The constructor finds the reply name,
 * comment and frame views and writes them straight into the presenter's fields, failing if any is
 * absent or of the wrong type. unbind nulls those fields and clears target, so a second unbind
 * throws IllegalStateException instead of running again.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;

public class CommentReplyAuthorPresenter_ViewBinding
  implements Unbinder
{
  private CommentReplyAuthorPresenter target;
  
  public CommentReplyAuthorPresenter_ViewBinding(CommentReplyAuthorPresenter paramCommentReplyAuthorPresenter, View paramView)
  {
    this.target = paramCommentReplyAuthorPresenter;
    // The presenter's fields are package-private, so this class, in the same package, can assign
    // them directly.
    paramCommentReplyAuthorPresenter.mReplyNameView = Utils.findRequiredViewAsType(paramView, R.id.reply_name, "field 'mReplyNameView'", TextView.class);
    paramCommentReplyAuthorPresenter.mContentView = Utils.findRequiredViewAsType(paramView, R.id.comment, "field 'mContentView'", FastTextView.class);
    paramCommentReplyAuthorPresenter.mFrameView = Utils.findRequiredView(paramView, R.id.comment_frame, "field 'mFrameView'");
  }
  
  @Override
  public void unbind()
  {
    CommentReplyAuthorPresenter localCommentReplyAuthorPresenter = this.target;
    if (localCommentReplyAuthorPresenter == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localCommentReplyAuthorPresenter.mReplyNameView = null;
    localCommentReplyAuthorPresenter.mContentView = null;
    localCommentReplyAuthorPresenter.mFrameView = null;
  }
}
