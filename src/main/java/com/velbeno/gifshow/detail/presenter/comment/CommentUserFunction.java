/*
 * Guava Function that ignores its input and returns SlidePlayCommentPresenter.subscribeUser for
 * the user captured at construction.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import com.google.common.base.Function;
import com.velbeno.gifshow.entity.QUser;

final class CommentUserFunction implements Function {
    private final QUser user;

    CommentUserFunction(QUser qUser) {
        this.user = qUser;
    }

    @Override
    public final Object apply(Object obj) {
        return SlidePlayCommentPresenter.subscribeUser(this.user);
    }
}
