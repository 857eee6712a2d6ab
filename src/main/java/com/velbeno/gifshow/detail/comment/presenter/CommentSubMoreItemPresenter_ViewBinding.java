/*
 * Finds the required more and fold text views in the row and assigns them into
 * CommentSubMoreItemPresenter, failing if either is absent or is not a TextView. unbind nulls both
 * fields and clears target, so calling it a second time throws IllegalStateException rather than
 * clearing again.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class CommentSubMoreItemPresenter_ViewBinding
  implements Unbinder
{
  private CommentSubMoreItemPresenter target;
  
  public CommentSubMoreItemPresenter_ViewBinding(CommentSubMoreItemPresenter paramCommentSubMoreItemPresenter, View paramView)
  {
    this.target = paramCommentSubMoreItemPresenter;
    // The field names in the message strings identify which view was missing when the lookup
    // fails.
    paramCommentSubMoreItemPresenter.mMoreTextView = Utils.findRequiredViewAsType(paramView, R.id.sub_comment_more, "field 'mMoreTextView'", TextView.class);
    paramCommentSubMoreItemPresenter.mFoldTextView = Utils.findRequiredViewAsType(paramView, R.id.sub_comment_fold, "field 'mFoldTextView'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    CommentSubMoreItemPresenter localCommentSubMoreItemPresenter = this.target;
    if (localCommentSubMoreItemPresenter == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localCommentSubMoreItemPresenter.mMoreTextView = null;
    localCommentSubMoreItemPresenter.mFoldTextView = null;
  }
}
