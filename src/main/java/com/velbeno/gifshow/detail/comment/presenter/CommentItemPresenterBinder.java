/*
 * Fills a CommentItemPresenter's comment from a source object by looking up the QComment class
 * through Annotations.get. A missing comment throws IllegalArgumentException. accept sets the
 * field back to null.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QComment;

import java.util.HashSet;
import java.util.Set;

public final class CommentItemPresenterBinder implements Receiver {
    private final Set<String> stringKeys = new HashSet<String>();
    private final Set<Class> classKeys = new HashSet<Class>();

    @Override
    public final void accept(Object target) {
        ((CommentItemPresenter) target).comment = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        CommentItemPresenter commentItemPresenter = (CommentItemPresenter) target;
        Object value = Annotations.get(source, QComment.class);
        if (value == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        commentItemPresenter.comment = (QComment) value;
    }

    /**
     * Records QComment as the only class this binder looks up in a source.
     */
    public CommentItemPresenterBinder() {
        classKeys.add(QComment.class);
    }
}
