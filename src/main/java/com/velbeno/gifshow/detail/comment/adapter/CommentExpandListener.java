/*
 * Expands the replies of a comment when the hot-reply-count presenter reports an action. It shows
 * all replies, rebuilds and redraws the adapter rows, then posts a task that reports the visible
 * comments later on the UI thread.
 */
package com.velbeno.gifshow.detail.comment.adapter;

import com.velbeno.gifshow.detail.comment.presenter.CommentSubMoreItemPresenter;
import com.velbeno.gifshow.entity.QComment;

final class CommentExpandListener implements CommentSubMoreItemPresenter.OnSubCommentActionListener {

  private final CommentAdapter adapter;

  CommentExpandListener(CommentAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onSubCommentAction(QComment comment) {
    if (comment.hasSub()) {
      comment.mSubComment.showAllComment();
    }
    adapter.refreshList();
    adapter.notifyDataSetChanged();
    this.adapter.detailPage.recyclerView
        .post(new CommentNotifyTask(this.adapter));
  }

}
