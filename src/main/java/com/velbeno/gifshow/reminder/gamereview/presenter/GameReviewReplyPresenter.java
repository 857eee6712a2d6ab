/*
 * Shows the replied text of a notice in the reply view, hiding the view when that text is null or
 * empty.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.reminder.gamereview.GameReviewListFragment;
import com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice;

public class GameReviewReplyPresenter extends PresenterV2 {
  @BindView(2131493878)
  TextView mReplayView;

  GameReviewListFragment fragment;
  @NonNull
  QGameReviewNotice notice;

  @Override
  protected final void onBind() {
    super.onBind();
    // Both branches set visibility, so rebinding a row from a notice with a reply to one without
    // hides the view again.
    if (TextUtils.isEmpty(notice.mContentBuilder.repliedText)) {
      mReplayView.setVisibility(View.GONE);
    } else {
      mReplayView.setVisibility(View.VISIBLE);
      mReplayView.setText(notice.mContentBuilder.repliedText);
    }
  }
}
