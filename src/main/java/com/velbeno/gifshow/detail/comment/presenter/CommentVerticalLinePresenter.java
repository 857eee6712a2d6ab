/*
 * Holds the bound comment and the vertical line view found by its binding class.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QComment;

public class CommentVerticalLinePresenter
  extends PresenterV2
{
  QComment comment;
  @BindView(2131494265)
  View mVerticalView;
  
  @Override
  protected final void onBind()
  {
    if (this.comment.isLastShowedCommentInGroup()) {}
  }
}
