/*
 * Controls the expand and collapse links under a comment's sub-comment list. onBind hides both
 * links when the parent entity is not open. Otherwise it sets their visibility through
 * updateFoldState and attaches click listeners built around this presenter. onDestroy disposes the
 * stored subscription if one was started.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.game.detail.fragment.GameReviewCommentFragment;
import com.velbeno.gifshow.gamelive.api.response.GameReviewCommentListResponse;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

public class GameReviewCommentSubMoreItemPresenter extends PresenterV2 {
  public interface ActionCallback {
    void onAction(QGameReviewComment comment);
  }

  @BindView(R.id.sub_comment_more) TextView mMoreTextView;
  @BindView(R.id.sub_comment_fold) TextView mFoldTextView;

  QGameReviewComment comment;
  GameReviewCommentActionListener listener;
  io.reactivex.disposables.Disposable disposable;
  public GameReviewCommentSubMoreItemPresenter.ActionCallback callback;
  io.reactivex.Observable<GameReviewCommentListResponse> responseObservable;
  GameReviewCommentFragment detailFragment;
  QGameReview review;

  @Override
  protected final void onBind() {
    if (!comment.mParent.getEntity().mIsOpen) {
      mMoreTextView.setVisibility(View.GONE);
      mFoldTextView.setVisibility(View.GONE);
    } else {
      updateFoldState(comment.mParent);
      mMoreTextView.setOnClickListener(new CommentSubMoreClickListener(this));
      mFoldTextView.setOnClickListener(new CollapseSubCommentListener(this));
    }
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
    // Both must be set: a presenter destroyed before any load started has nothing to dispose.
    if (responseObservable != null && disposable != null) {
      responseObservable.unsubscribeOn(AsyncSchedulers.ASYNC);
      disposable.dispose();
    }
  }

  /**
   * The more link stays visible while the parent's cursor is not "no_more" or collapsed subs
   * exist; otherwise it becomes INVISIBLE and keeps its space. The fold link shows only when
   * neither holds. For example, cursor "no_more" with no collapsed subs gives more INVISIBLE and
   * fold VISIBLE.
   */
  final void updateFoldState(QGameReviewComment comment) {
    boolean morePage = !TextUtils.equals(this.comment.mParent.mSubComment.mCursor, "no_more");
    boolean showMoreTextView = comment.getEntity().mHasCollapseSub || morePage;
    mMoreTextView.setVisibility(showMoreTextView ? View.VISIBLE : View.INVISIBLE);
    mFoldTextView.setVisibility(!morePage && !comment.getEntity().mHasCollapseSub
        ? View.VISIBLE
        : View.GONE);
  }
}
