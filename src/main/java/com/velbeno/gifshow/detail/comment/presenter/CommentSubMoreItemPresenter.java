/*
 * Controls the more and fold text views shown below a parent comment's sub comments. onBind
 * derives their visibility from the bound comment's parent and installs click listeners built with
 * this presenter. The visibility rules live in updateFoldVisibility, which is package-visible, so
 * code in this package can rerun it. onDestroy disposes the subscription only when both it and its
 * observable are set.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.async.AsyncSchedulers;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.model.response.CommentResponse;

public class CommentSubMoreItemPresenter
  extends PresenterV2
{
  QComment comment;
  CommentActionListener commentActions;
  io.reactivex.Observable<CommentResponse> commentObservable;
  io.reactivex.disposables.Disposable disposable;
  CommentFragment detailState;
  @BindView(2131494050)
  TextView mFoldTextView;
  @BindView(2131494051)
  TextView mMoreTextView;
  public OnSubCommentActionListener listener;
  PhotoDetailActivity.PhotoDetailParam photoDetailParam;
  
  @Override
  protected final void onBind()
  {
    updateFoldVisibility(this.comment.mParent);
    this.mMoreTextView.setOnClickListener(new CommentSubMoreExpandClickListener(this));
    this.mFoldTextView.setOnClickListener(new CommentSubMoreCollapseClickListener(this));
  }
  
  final void updateFoldVisibility(QComment paramQComment)
  {
    // Hot and friend parents follow the show-collapse flag; other parents follow their collapsed
    // sub comments and the paging cursor.
    if ((paramQComment.mIsHot) || (paramQComment.mIsFriendComment))
    {
      boolean bool1 = paramQComment.getEntity().mShowCollapseSub;
      // INVISIBLE, so the row keeps its space.
      this.mMoreTextView.setVisibility(bool1 ? View.INVISIBLE : View.VISIBLE);
      // Fold appears only when more than three sub comments are loaded.
      this.mFoldTextView.setVisibility(paramQComment.mSubComment.mComments.size() > 3 ? View.VISIBLE : View.GONE);
      return;
    }
    // More stays visible while collapsed sub comments exist or the cursor is anything but
    // "no_more". For example, with five loaded, a cursor of "no_more" and nothing collapsed, more
    // is INVISIBLE and fold is VISIBLE.
    boolean bool2 = (paramQComment.getEntity().mHasCollapseSub) || (!TextUtils.equals(this.comment.mParent.mSubComment.mCursor, "no_more"));
    this.mMoreTextView.setVisibility(bool2 ? View.VISIBLE : View.INVISIBLE);
    boolean bool3 = (paramQComment.mSubComment.mComments.size() > 3) && (!paramQComment.getEntity().mHasCollapseSub);
    this.mFoldTextView.setVisibility(bool3 ? View.VISIBLE : View.GONE);
  }
  
  @Override
  protected final void onDestroy()
  {
    super.onDestroy();
    // If either field is null, nothing is released.
    if ((this.commentObservable != null) && (this.disposable != null))
    {
      this.commentObservable.unsubscribeOn(AsyncSchedulers.ASYNC);
      this.disposable.dispose();
    }
  }
  
  public static abstract interface OnSubCommentActionListener
  {
    public abstract void onSubCommentAction(QComment paramQComment);
  }
}
