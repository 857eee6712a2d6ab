/*
 * Fills and clears the injected fields of CommentAuthorPresenter. acceptWith looks up the comment,
 * the CommentActionListener and the PhotoDetailParam in source by type and assigns each one.
 * accept sets the same three fields to null, so a presenter must be filled again before its click
 * listener reads them.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QComment;

import java.util.HashSet;
import java.util.Set;

public final class CommentAuthorPresenterBinder implements Receiver {
    private final Set<Class> classFields = new HashSet();
    private final Set<String> keyFields = new HashSet();

    /**
     * classFields records the three types that acceptWith looks up by class. keyFields stays empty
     * because no value is looked up by name.
     */
    public CommentAuthorPresenterBinder() {
        this.classFields.add(QComment.class);
        this.classFields.add(CommentActionListener.class);
        this.classFields.add(PhotoDetailActivity.PhotoDetailParam.class);
    }

    @Override
    public final void accept(Object target) {
        CommentAuthorPresenter commentAuthorPresenter = (CommentAuthorPresenter) target;
        commentAuthorPresenter.comment = null;
        commentAuthorPresenter.callerContext = null;
        commentAuthorPresenter.detailParam = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        CommentAuthorPresenter commentAuthorPresenter = (CommentAuthorPresenter) target;
        Object value = Annotations.get(source, QComment.class);
        // Every value here is required. A missing one throws IllegalArgumentException with a
        // message naming the field, and any fields assigned before the throw keep their new
        // values.
        if (value == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        commentAuthorPresenter.comment = (QComment) value;
        value = Annotations.get(source, CommentActionListener.class);
        if (value == null) {
            throw new IllegalArgumentException("mCommentActionListener 不能为空");
        }
        commentAuthorPresenter.callerContext = (CommentActionListener) value;
        value = Annotations.get(source, PhotoDetailActivity.PhotoDetailParam.class);
        if (value == null) {
            throw new IllegalArgumentException("mPhotoParam 不能为空");
        }
        commentAuthorPresenter.detailParam = (PhotoDetailActivity.PhotoDetailParam) value;
    }
}
