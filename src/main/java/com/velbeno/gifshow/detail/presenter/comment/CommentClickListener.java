/*
 * Click handler for one marquee comment: it clicks the presenter's comment button, then scrolls
 * the comments fragment to this comment and logs the click.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.view.View;

import com.velbeno.gifshow.entity.QComment;

final class CommentClickListener implements View.OnClickListener {
  private final SlidePlayTwoLineCommentMarqueePresenter presenter;
  private final QComment comment;
  CommentClickListener(SlidePlayTwoLineCommentMarqueePresenter presenter, QComment comment) {
    this.presenter = presenter;
    this.comment = comment;
  }

  @Override
  public final void onClick(View view) {
    SlidePlayTwoLineCommentMarqueePresenter presenter = this.presenter;
    QComment comment = this.comment;

    presenter.mCommentButton.performClick();
    // Visibility is checked after the button click, so scrolling and logging happen only when the
    // comments fragment is visible at that point.
    if (!presenter.commentsFragment.isVisible()) {
      return;
    }
    presenter.commentsFragment.scrollToComment(comment);
    presenter.commentLogger.logClickComment(comment);
  }
}
