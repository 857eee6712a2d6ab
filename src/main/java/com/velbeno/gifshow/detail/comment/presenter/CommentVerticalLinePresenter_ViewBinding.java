/*
 * Finds the required vertical line view in the row and assigns it to
 * CommentVerticalLinePresenter's mVerticalView. unbind nulls that field and clears target, so a
 * second unbind throws IllegalStateException.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class CommentVerticalLinePresenter_ViewBinding
  implements Unbinder
{
  private CommentVerticalLinePresenter target;
  
  public CommentVerticalLinePresenter_ViewBinding(CommentVerticalLinePresenter paramCommentVerticalLinePresenter, View paramView)
  {
    this.target = paramCommentVerticalLinePresenter;
    // Throws when the layout lacks a view with this id.
    paramCommentVerticalLinePresenter.mVerticalView = Utils.findRequiredView(paramView, R.id.vertical_line, "field 'mVerticalView'");
  }
  
  @Override
  public void unbind()
  {
    CommentVerticalLinePresenter localCommentVerticalLinePresenter = this.target;
    if (localCommentVerticalLinePresenter == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localCommentVerticalLinePresenter.mVerticalView = null;
  }
}
