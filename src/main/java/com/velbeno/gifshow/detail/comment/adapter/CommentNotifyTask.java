/*
 * A Runnable posted to the comment list that makes the fragment's list presenter report which
 * comments are visible.
 */
package com.velbeno.gifshow.detail.comment.adapter;

final class CommentNotifyTask implements Runnable {

  private final CommentAdapter adapter;

  CommentNotifyTask(CommentAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void run() {
    this.adapter.detailPage.listPresenter.reportVisibleComments();
  }

}
