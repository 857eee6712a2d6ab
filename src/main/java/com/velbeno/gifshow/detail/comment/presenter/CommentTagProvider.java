package com.velbeno.gifshow.detail.comment.presenter;

import com.velbeno.gifshow.widget.AtUserTextHelper;

final class CommentTagProvider implements AtUserTextHelper.TagProvider {
    private final CommentContentPresenter presenter;

    CommentTagProvider(CommentContentPresenter commentContentPresenter) {
        this.presenter = commentContentPresenter;
    }

    @Override
    public final String getTag() {
        CommentContentPresenter commentContentPresenter = this.presenter;
        // For comment "7" by user "42" this gives "c_7_42_at_{user_id}", with the braces kept as
        // literal text.
        return String.format("c_%s_%s_at_%s", new Object[]{commentContentPresenter.comment.getId(), commentContentPresenter.comment.getUser().getId(), "{user_id}"});
    }
}
