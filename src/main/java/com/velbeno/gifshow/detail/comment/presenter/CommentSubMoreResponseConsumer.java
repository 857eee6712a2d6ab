/*
 * Merges a fetched page of sub-comments into the parent of the comment that was tapped. Each new
 * item is linked to that parent and marked to animate, then appended to the parent's QSubComment,
 * and the cursor moves forward. When no further pages remain, the parent switches to the fully
 * expanded state; then the listener is notified, the fold views are refreshed and the expansion is
 * logged.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.text.TextUtils;

import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QSubComment;
import com.velbeno.gifshow.model.response.CommentResponse;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

final class CommentSubMoreResponseConsumer implements Consumer {
  private final CommentSubMoreItemPresenter presenter;
  private final QComment comment;

  CommentSubMoreResponseConsumer(CommentSubMoreItemPresenter commentSubMoreItemPresenter, QComment qComment) {
    this.presenter = commentSubMoreItemPresenter;
    this.comment = qComment;
  }

  @Override
  public final void accept(Object obj) {
    CommentSubMoreItemPresenter commentSubMoreItemPresenter = this.presenter;
    QComment qComment = this.comment;
    CommentResponse commentResponse = (CommentResponse) obj;
    List<QComment> list = commentResponse.mSubComments;
    String str = commentResponse.mCursor;
    // A null or empty page changes nothing: the cursor, the flags and the views stay as they were,
    // so the next tap reuses the same cursor.
    if (list != null && list.size() != 0) {
      QComment qComment2 = qComment.mParent;
      QSubComment qSubComment = qComment2.mSubComment;
      for (QComment qComment3 : list) {
        qComment3.mParent = qComment2;
        qComment3.getEntity().mDoAnim = true;
      }
      if (qSubComment.mComments == null) {
        qSubComment.mComments = new ArrayList<>();
      }
      qSubComment.addAll(list);
      qSubComment.mCursor = str;
      if (TextUtils.equals(str, "no_more") || !RequestUtils.hasMore(str)) {
        qComment2.getEntity().mShowCollapseSub = true;
        // The count comes from the size of mComments after the merge. If addAll left 7 items
        // there, mSubCommentCount becomes 7, and the cursor is pinned to no_more so the next
        // expand tap stays local.
        qComment2.mSubCommentCount = qComment2.mSubComment.mComments.size();
        qComment2.getEntity().mHasCollapseSub = false;
        qComment2.mSubComment.mCursor = "no_more";
      }
      if (commentSubMoreItemPresenter.listener != null) {
        commentSubMoreItemPresenter.listener.onSubCommentAction(qComment2);
      }
      commentSubMoreItemPresenter.updateFoldVisibility(qComment2);
      commentSubMoreItemPresenter.commentActions.getCommentLogger().logCommentAction(qComment, 309, "expand_secondary_comment", qComment2.getId());
    }
  }
}
