/*
 * Finds the required failure icon view in the row and stores it in CommentSendStatusPresenter's
 * mFailView. unbind nulls that field and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class CommentSendStatusPresenter_ViewBinding
  implements Unbinder
{
  private CommentSendStatusPresenter target;
  
  public CommentSendStatusPresenter_ViewBinding(CommentSendStatusPresenter paramCommentSendStatusPresenter, View paramView)
  {
    this.target = paramCommentSendStatusPresenter;
    // Throws when the layout has no view with this id.
    paramCommentSendStatusPresenter.mFailView = Utils.findRequiredView(paramView, R.id.send_fail_img, "field 'mFailView'");
  }
  
  @Override
  public void unbind()
  {
    CommentSendStatusPresenter localCommentSendStatusPresenter = this.target;
    if (localCommentSendStatusPresenter == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localCommentSendStatusPresenter.mFailView = null;
  }
}
