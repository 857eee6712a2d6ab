/*
 * Binds the row's frame view into CommentSelectionPresenter's mFrameView, failing if it is absent,
 * and nulls that field on unbind. Because target is cleared on unbind, a second call throws
 * IllegalStateException.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class CommentSelectionPresenter_ViewBinding
  implements Unbinder
{
  private CommentSelectionPresenter target;
  
  public CommentSelectionPresenter_ViewBinding(CommentSelectionPresenter paramCommentSelectionPresenter, View paramView)
  {
    this.target = paramCommentSelectionPresenter;
    paramCommentSelectionPresenter.mFrameView = Utils.findRequiredView(paramView, R.id.comment_frame, "field 'mFrameView'");
  }
  
  @Override
  public void unbind()
  {
    CommentSelectionPresenter localCommentSelectionPresenter = this.target;
    if (localCommentSelectionPresenter == null) {
      // A null target means unbind has already run.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localCommentSelectionPresenter.mFrameView = null;
  }
}
