/*
 * Guava Supplier that builds a tag string from the comment id and its author id each time get is
 * called.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.google.common.base.Supplier;

final class CommentTagProvider implements Supplier<String> {
    private final CommentContentPresenter presenter;

    CommentTagProvider(CommentContentPresenter commentContentPresenter) {
        this.presenter = commentContentPresenter;
    }

    @Override
    public final String get() {
        CommentContentPresenter commentContentPresenter = this.presenter;
        // The third slot gets the literal text "{user_id}". For comment id 42 by user 7, the
        // result is "c_42_7_at_{user_id}".
        return String.format("c_%s_%s_at_%s", commentContentPresenter.comment.getId(), commentContentPresenter.comment.getUser().getId(), "{user_id}");
    }
}
