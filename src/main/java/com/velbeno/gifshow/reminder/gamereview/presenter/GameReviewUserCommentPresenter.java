/*
 * Shows a notice's comment text capped at two lines, hiding the view when the text is null or
 * empty.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.reminder.gamereview.GameReviewListFragment;
import com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice;

public class GameReviewUserCommentPresenter extends PresenterV2 {
  @BindView(2131494247)
  FastTextView mUserCommentView;

  GameReviewListFragment fragment;
  @NonNull
  QGameReviewNotice notice;

  @Override
  protected final void onCreate() {
    super.onCreate();
    // The cap is applied once at creation rather than on every bind, since it does not depend on
    // the notice.
    mUserCommentView.setMaxLines(2);
  }

  @Override
  protected final void onBind() {
    super.onBind();
    // Both branches set visibility, so rebinding to a notice without a comment hides the view
    // again.
    if (TextUtils.isEmpty(notice.mContentBuilder.commentText)) {
      mUserCommentView.setVisibility(View.GONE);
    } else {
      mUserCommentView.setText(notice.mContentBuilder.commentText);
      mUserCommentView.setVisibility(View.VISIBLE);
    }
  }
}
