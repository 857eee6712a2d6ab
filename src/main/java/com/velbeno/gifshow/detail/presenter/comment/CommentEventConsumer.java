/*
 * Reacts to visibility change events for the two-line marquee, restarting the rotation when
 * visible and stopping it when hidden.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import com.velbeno.gifshow.detail.event.VisibleChangeEvent;
import com.velbeno.utility.ThreadUtils;

import io.reactivex.functions.Consumer;

final class CommentEventConsumer implements Consumer {
  private final SlidePlayTwoLineCommentMarqueePresenter presenter;
  CommentEventConsumer(SlidePlayTwoLineCommentMarqueePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object obj) {
    SlidePlayTwoLineCommentMarqueePresenter presenter = this.presenter;
    VisibleChangeEvent event = (VisibleChangeEvent) obj;
    // With two or fewer comments nothing rotates, so the event is ignored.
    if (!presenter.hasMultipleComments()) {
      return;
    }

    if (event.visible) {
      // refreshMarquee itself returns early unless slide play is running.
      presenter.refreshMarquee(false);
    } else {
      // The queued rotation is cancelled before the reset so no pending run touches the reset
      // switcher.
      ThreadUtils.removeCallbacks(presenter.marqueeRunnable);
      presenter.mViewSwitcher.reset();
    }
  }
}
