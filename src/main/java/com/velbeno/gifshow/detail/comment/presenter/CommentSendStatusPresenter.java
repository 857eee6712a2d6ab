/*
 * Shows the failure icon when the bound comment's status is STATUS_FAILED and hides it otherwise,
 * on every bind.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QComment;

public class CommentSendStatusPresenter
  extends PresenterV2
{
  QComment comment;
  @BindView(2131493950)
  View mFailView;
  
  @Override
  protected final void onBind()
  {
    // status 2 means sending failed
    if (this.comment.getStatus() == QComment.STATUS_FAILED) {
      this.mFailView.setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
      this.mFailView.setVisibility(View.GONE);
    }
  }
}
