/*
 * Fills and clears the two injected fields of CommentAvatarPresenter: the comment and the
 * CommentActionListener, both looked up in source by type. accept resets both to null. acceptWith
 * throws IllegalArgumentException naming the field when either one is absent.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QComment;

import java.util.HashSet;
import java.util.Set;

public final class CommentAvatarPresenterBinder implements Receiver {
    private final Set<Class> classFields = new HashSet();
    private final Set<String> keyFields = new HashSet();

    public CommentAvatarPresenterBinder() {
        this.classFields.add(QComment.class);
        this.classFields.add(CommentActionListener.class);
    }

    @Override
    public final void accept(Object target) {
        CommentAvatarPresenter commentAvatarPresenter = (CommentAvatarPresenter) target;
        commentAvatarPresenter.comment = null;
        commentAvatarPresenter.callerContext = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        CommentAvatarPresenter commentAvatarPresenter = (CommentAvatarPresenter) target;
        // The comment is read and assigned first, so if the listener is missing, the exception
        // leaves the new comment in place.
        Object value = Annotations.get(source, QComment.class);
        if (value == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        commentAvatarPresenter.comment = (QComment) value;
        value = Annotations.get(source, CommentActionListener.class);
        if (value == null) {
            throw new IllegalArgumentException("mCommentActionListener 不能为空");
        }
        commentAvatarPresenter.callerContext = (CommentActionListener) value;
    }
}
