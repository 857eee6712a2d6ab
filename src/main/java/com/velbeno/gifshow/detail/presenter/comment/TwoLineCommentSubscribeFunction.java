/*
 * Guava Function that ignores its input, subscribes the two-line marquee presenter to its
 * screen-visibility events through a CommentEventConsumer and returns the subscription.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import com.google.common.base.Function;

final class TwoLineCommentSubscribeFunction implements Function {
    private final SlidePlayTwoLineCommentMarqueePresenter presenter;

    TwoLineCommentSubscribeFunction(SlidePlayTwoLineCommentMarqueePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj) {
        SlidePlayTwoLineCommentMarqueePresenter slidePlayTwoLineCommentMarqueePresenter = this.presenter;
        // A new consumer is made on each apply, so applying twice leaves two subscribers on the
        // same stream.
        return slidePlayTwoLineCommentMarqueePresenter.screenVisibilityEvents.subscribe(new CommentEventConsumer(slidePlayTwoLineCommentMarqueePresenter));
    }
}
