/*
 * Fills and clears the author presenter's fields from a model, looking up each value by type.
 * acceptWith fetches the comment, action listener and review through Annotations.get, assigns each
 * one and throws IllegalArgumentException for the first one that is missing. accept sets all three
 * back to null when the presenter is unbound.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewCommentAuthorBinder implements Receiver {
    private final Set<String> injectedNames = new HashSet<>();
    /**
     * Holds the types this binder injects, which the constructor fills with exactly these three
     * classes.
     */
    private final Set<Class> injectedClasses = new HashSet<>();

    public GameReviewCommentAuthorBinder() {
        injectedClasses.add(QGameReviewComment.class);
        injectedClasses.add(GameReviewCommentActionListener.class);
        injectedClasses.add(QGameReview.class);
    }

    @Override
    public void acceptWith(Object p, Object model) {
        GameReviewCommentAuthorPresenter presenter =
                (GameReviewCommentAuthorPresenter) p;

        Object comment = Annotations.get(model, QGameReviewComment.class);
        // Checks run in order: comment, listener, review. If a later value is missing, the
        // exception is thrown after the earlier fields were already assigned.
        if (comment == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        presenter.comment = (QGameReviewComment) comment;
        Object callback = Annotations.get(model, GameReviewCommentActionListener.class);
        if (callback == null) {
            throw new IllegalArgumentException("mCommentActionListener 不能为空");
        }
        presenter.callback = (GameReviewCommentActionListener) callback;
        Object review = Annotations.get(model, QGameReview.class);
        if (review == null) {
            throw new IllegalArgumentException("mGameReview 不能为空");
        }
        presenter.review = (QGameReview) review;
    }

    @Override
    public void accept(Object p) {
        GameReviewCommentAuthorPresenter presenter =
                (GameReviewCommentAuthorPresenter) p;

        // Clears every field acceptWith set, so a reused presenter keeps no reference to the
        // previous model's objects.
        presenter.comment = null;
        presenter.callback = null;
        presenter.review = null;
    }
}
