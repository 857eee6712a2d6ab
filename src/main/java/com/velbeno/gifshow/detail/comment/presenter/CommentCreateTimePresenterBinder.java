/*
 * Fills and clears the single comment field of CommentCreateTimePresenter. acceptWith looks the
 * QComment up in source by type and throws IllegalArgumentException naming the field when none is
 * found. accept sets it back to null.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QComment;

import java.util.HashSet;
import java.util.Set;

public final class CommentCreateTimePresenterBinder implements Receiver {
    private final Set<Class> classFields = new HashSet();
    private final Set<String> keyFields = new HashSet();

    public CommentCreateTimePresenterBinder() {
        // classFields holds only QComment, and keyFields stays empty.
        this.classFields.add(QComment.class);
    }

    @Override
    public final void accept(Object target) {
        ((CommentCreateTimePresenter) target).comment = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        CommentCreateTimePresenter commentCreateTimePresenter = (CommentCreateTimePresenter) target;
        Object value = Annotations.get(source, QComment.class);
        if (value == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        commentCreateTimePresenter.comment = (QComment) value;
    }
}
