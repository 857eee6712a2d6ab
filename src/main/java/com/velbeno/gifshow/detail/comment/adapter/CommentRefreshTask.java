/*
 * A Runnable posted after the reply rows change that makes the fragment's list presenter report
 * the visible comments.
 */
package com.velbeno.gifshow.detail.comment.adapter;

final class CommentRefreshTask implements Runnable {

  private final CommentAdapter adapter;

  CommentRefreshTask(CommentAdapter adapter) {
    this.adapter = adapter;

  }

  @Override
  public void run() {
    this.adapter.detailPage.listPresenter.reportVisibleComments();
  }

}
