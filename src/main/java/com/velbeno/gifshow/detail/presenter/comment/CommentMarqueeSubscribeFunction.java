/*
 * Guava Function that ignores its input, subscribes the marquee presenter to its screen-visibility
 * event stream and returns the subscription.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import com.google.common.base.Function;

final class CommentMarqueeSubscribeFunction implements Function {
    private final SlidePlayCommentMarqueePresenter presenter;

    CommentMarqueeSubscribeFunction(SlidePlayCommentMarqueePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj) {
        SlidePlayCommentMarqueePresenter slidePlayCommentMarqueePresenter = this.presenter;
        // A new consumer is made on each apply, so applying twice adds two subscribers.
        return slidePlayCommentMarqueePresenter.detailEvents.subscribe(new CommentScreenVisibilityConsumer(slidePlayCommentMarqueePresenter));
    }
}
