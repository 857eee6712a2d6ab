/*
 * Handles the "more replies" row. It rebuilds the adapter rows, clears the animation flag on the
 * comment's replies that fall outside the visible range, redraws the list, and posts a task that
 * reports the visible comments.
 */
package com.velbeno.gifshow.detail.comment.adapter;

import android.support.v7.widget.LinearLayoutManager;

import com.velbeno.gifshow.detail.comment.presenter.CommentSubMoreItemPresenter;
import com.velbeno.gifshow.entity.QComment;

final class CommentSubMoreScrollListener implements CommentSubMoreItemPresenter.OnSubCommentActionListener {

  private final CommentAdapter adapter;

  CommentSubMoreScrollListener(CommentAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onSubCommentAction(QComment comment) {
    this.adapter.refreshList();
    if (comment != null
        && comment.hasSub()) {
      LinearLayoutManager layoutManager =
          (LinearLayoutManager) this.adapter.detailPage.recyclerView.getLayoutManager();
      // Header rows are subtracted to turn RecyclerView positions into comment row indexes. With 2
      // headers, first visible position 5 becomes comment row 3.
      int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
          - this.adapter.detailPage.recyclerAdapter.getHeaderCount();
      int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
          - this.adapter.detailPage.recyclerAdapter.getHeaderCount();
      // 仅可见范围内的子评论保留动画
      for (QComment showAllSubComment : comment.mSubComment.mComments) {
        if (showAllSubComment.getEntity().mDoAnim) {
          int index = this.adapter.indexOfComment(showAllSubComment);
          // The range is inclusive, so a reply exactly at the first or last visible row keeps its
          // animation.
          if (index < firstVisibleItemPosition || index > lastVisibleItemPosition) {
            showAllSubComment.getEntity().mDoAnim = false;
          }
        }
      }
    }
    this.adapter.notifyDataSetChanged();
    this.adapter.detailPage.recyclerView
        .post(new CommentRefreshTask(this.adapter));
  }

}
