/*
 * Callbacks that the comment row presenters and their click listeners use to reach the hosting
 * comment screen. They read the photo and the CommentLogger from it, and pass it reply, copy,
 * remove, report, blacklist and author-click actions along with the QComment concerned.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.velbeno.gifshow.detail.comment.exposure.CommentLogger;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;

public interface CommentActionListener {
    boolean canDelete(QComment qComment);

    CommentLogger getCommentLogger();

    QPhoto getPhoto();

    void onAuthorClick(QComment qComment, QUser qUser);

    void onInform(QComment qComment);

    void onReply(QComment qComment, boolean showKeyboard);

    void onReplyComment(String text, String replyToUserId, QComment qComment, boolean forced);

    void onRemove(QComment qComment);

    void onCopy(QComment qComment, boolean showToast);

    void onBlacklist(QComment qComment);
}
