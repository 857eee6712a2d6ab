/*
 * Injects three values into a GameReviewCommentReplyAuthorPresenter: the comment, its action
 * listener and the review it belongs to. acceptWith fetches each from the caller by class key in
 * that order, assigning each before checking the next. Any null throws, leaving earlier fields
 * already set. accept nulls all three.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewCommentReplyAuthorPresenterBinder implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    /**
     * Three class keys: comment, listener and review. No string keys are registered.
     */
    private final Set<Class> classKeys = new HashSet<>();

    public GameReviewCommentReplyAuthorPresenterBinder() {
        classKeys.add(QGameReviewComment.class);
        classKeys.add(GameReviewCommentActionListener.class);
        classKeys.add(QGameReview.class);
    }

    @Override
    public void acceptWith(Object target, Object caller) {
        GameReviewCommentReplyAuthorPresenter adaptTarget = (GameReviewCommentReplyAuthorPresenter) target;
        Object tmpComment = Annotations.get(caller, QGameReviewComment.class);
        if (tmpComment == null) {
            // First check, so a missing comment throws before any field is written.
            throw new IllegalArgumentException("mComment 不能为空");
        }
        adaptTarget.comment = (QGameReviewComment) tmpComment;
        Object tmpCommentActionListener = Annotations.get(caller, GameReviewCommentActionListener.class);
        if (tmpCommentActionListener == null) {
            throw new IllegalArgumentException("mCommentActionListener 不能为空");
        }
        // The listener lands in a field named listener, unlike the callback field the other
        // binders fill.
        adaptTarget.listener = (GameReviewCommentActionListener) tmpCommentActionListener;
        Object tmpGameReview = Annotations.get(caller, QGameReview.class);
        if (tmpGameReview == null) {
            // The review is checked last, so a missing review throws with the comment and listener
            // already assigned.
            throw new IllegalArgumentException("mGameReview 不能为空");
        }
        adaptTarget.review = (QGameReview) tmpGameReview;
    }

    @Override
    public void accept(Object target) {
        GameReviewCommentReplyAuthorPresenter adaptTarget = (GameReviewCommentReplyAuthorPresenter) target;
        adaptTarget.comment = null;
        adaptTarget.listener = null;
        // Clears all three, matching the fields acceptWith sets.
        adaptTarget.review = null;
    }
}
