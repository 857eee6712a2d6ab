/*
 * Fills and clears the injected fields of CommentClickPresenter. The comment, the
 * CommentActionListener and the PhotoDetailParam are found in source by type and are all required.
 * An optional Holder is found under the name "COMMENT_ENABLE_SLIDE_PLAY". accept sets all four to
 * null, so the null check on callerContext in CommentMoreMenuClickListener turns a cleared
 * presenter's menu choices into no-ops.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QComment;

import java.util.HashSet;
import java.util.Set;

public final class CommentClickPresenterBinder implements Receiver {
    private final Set<Class> classFields = new HashSet();
    private final Set<String> keyFields = new HashSet();

    public CommentClickPresenterBinder() {
        this.classFields.add(QComment.class);
        this.classFields.add(CommentActionListener.class);
        // The one name looked up by key goes in keyFields, and the three types go in classFields.
        this.keyFields.add("COMMENT_ENABLE_SLIDE_PLAY");
        this.classFields.add(PhotoDetailActivity.PhotoDetailParam.class);
    }

    @Override
    public final void accept(Object target) {
        CommentClickPresenter commentClickPresenter = (CommentClickPresenter) target;
        commentClickPresenter.comment = null;
        commentClickPresenter.callerContext = null;
        commentClickPresenter.clickSubject = null;
        commentClickPresenter.detailParam = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        CommentClickPresenter commentClickPresenter = (CommentClickPresenter) target;
        Object value = Annotations.get(source, QComment.class);
        if (value == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        commentClickPresenter.comment = (QComment) value;
        value = Annotations.get(source, CommentActionListener.class);
        if (value == null) {
            throw new IllegalArgumentException("mCommentActionListener 不能为空");
        }
        commentClickPresenter.callerContext = (CommentActionListener) value;
        // The named value is fetched only when source has that name. Otherwise clickSubject keeps
        // its current value.
        if (Annotations.hasName(source, "COMMENT_ENABLE_SLIDE_PLAY")) {
            commentClickPresenter.clickSubject = Annotations.getNamed(source, "COMMENT_ENABLE_SLIDE_PLAY", Holder.class);
        }
        value = Annotations.get(source, PhotoDetailActivity.PhotoDetailParam.class);
        // This check comes last, so a missing PhotoDetailParam throws after the comment, the
        // listener and clickSubject have already been assigned.
        if (value == null) {
            throw new IllegalArgumentException("mPhotoDetailParam 不能为空");
        }
        commentClickPresenter.detailParam = (PhotoDetailActivity.PhotoDetailParam) value;
    }
}
