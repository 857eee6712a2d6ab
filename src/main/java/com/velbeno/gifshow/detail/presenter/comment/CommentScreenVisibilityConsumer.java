/*
 * RxJava consumer of visibility-change events for the marquee. When the screen becomes visible it
 * shows the marquee; when the screen is hidden it cancels the queued rotation callback and resets
 * the switcher.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import com.velbeno.gifshow.detail.event.VisibleChangeEvent;
import com.velbeno.utility.ThreadUtils;

import io.reactivex.functions.Consumer;

final class CommentScreenVisibilityConsumer implements Consumer {
    private final SlidePlayCommentMarqueePresenter presenter;

    CommentScreenVisibilityConsumer(SlidePlayCommentMarqueePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        SlidePlayCommentMarqueePresenter slidePlayCommentMarqueePresenter = this.presenter;
        VisibleChangeEvent visibleChangeEvent = (VisibleChangeEvent) obj;
        // Events are ignored unless the presenter has enough comments, so a short list is neither
        // shown nor reset here.
        if (slidePlayCommentMarqueePresenter.hasEnoughComments()) {
            if (visibleChangeEvent.visible) {
                slidePlayCommentMarqueePresenter.showMarquee(false);
            } else {
                // Removing the callback first stops a queued rotation from running against the
                // switcher after it is reset.
                ThreadUtils.removeCallbacks(slidePlayCommentMarqueePresenter.rotateRunnable);
                slidePlayCommentMarqueePresenter.mViewSwitcher.reset();
            }
        }
    }
}
