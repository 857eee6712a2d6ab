/*
 * Click handler for a commenter's avatar. It logs the tap as an author-avatar click or an
 * audience-avatar click, then calls onAuthorClick with the comment and the user captured at
 * construction. Because the user is passed in separately, the owner test compares that user and
 * not the comment's author.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.detail.comment.exposure.CommentLogger;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.log.ClientLogger;

final class CommentAvatarClickListener implements View.OnClickListener {
    private final CommentAvatarPresenter presenter;
    private final QUser user;

    CommentAvatarClickListener(CommentAvatarPresenter commentAvatarPresenter, QUser qUser) {
        this.presenter = commentAvatarPresenter;
        this.user = qUser;
    }

    @Override
    public final void onClick(View view) {
        CommentAvatarPresenter commentAvatarPresenter = this.presenter;
        QUser qUser = this.user;
        // The audience branch is taken when the photo is null or when the owner id differs from
        // this user's id.
        if (commentAvatarPresenter.callerContext.getPhoto() == null || !commentAvatarPresenter.callerContext.getPhoto().getUserId().equals(qUser.getId())) {
            CommentLogger commentLogger = commentAvatarPresenter.callerContext.getCommentLogger();
            QComment comment = commentAvatarPresenter.comment;
            // Logging is skipped when the logger has no photo. A null comment is still logged
            // here, with a null reply-to id.
            if (commentLogger.photo != null) {
                ClientContent.ContentPackage contentPackage = commentLogger.buildContentPackage(comment, comment != null ? comment.mReplyToCommentId : null, false);
                contentPackage.photoPackage = commentLogger.buildPhotoPackage();
                ClientLogger.logClickEvent(1, commentLogger.buildElementPackage(comment, 3, "audience_head", 510), contentPackage);
            }
        } else {
            CommentLogger commentLogger = commentAvatarPresenter.callerContext.getCommentLogger();
            QComment comment = commentAvatarPresenter.comment;
            // Unlike the audience branch, this branch also needs a non-null comment before it
            // logs.
            if (commentLogger.photo != null && comment != null) {
                ClientContent.ContentPackage contentPackage = commentLogger.buildContentPackage(comment, comment.mReplyToCommentId, false);
                contentPackage.photoPackage = commentLogger.buildPhotoPackage();
                ClientEvent.ElementPackage elementPackage = commentLogger.buildElementPackage(comment, 3, "author_head", 810);
                // Only the author-avatar element gets index 2.
                elementPackage.index = 2;
                ClientLogger.logClickEvent(1, elementPackage, contentPackage);
            }
        }
        // The action callback runs whether or not anything was logged.
        commentAvatarPresenter.callerContext.onAuthorClick(commentAvatarPresenter.comment, qUser);
    }
}
