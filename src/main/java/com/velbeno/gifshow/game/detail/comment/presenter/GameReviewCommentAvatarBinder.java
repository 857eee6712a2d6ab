/*
 * Fills and clears the avatar presenter's comment and action listener from a model, looking up
 * each value by type. acceptWith throws IllegalArgumentException when either value is missing.
 * accept nulls both fields when the presenter is unbound.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewCommentAvatarBinder implements Receiver {
    private final Set<String> injectedNames = new HashSet<>();
    /**
     * The constructor registers exactly the two types this binder injects.
     */
    private final Set<Class> injectedClasses = new HashSet<>();

    public GameReviewCommentAvatarBinder() {
        injectedClasses.add(QGameReviewComment.class);
        injectedClasses.add(GameReviewCommentActionListener.class);
    }

    @Override
    public void acceptWith(Object p, Object model) {
        GameReviewCommentAvatarPresenter presenter =
                (GameReviewCommentAvatarPresenter) p;

        Object comment = Annotations.get(model, QGameReviewComment.class);
        // The comment is checked first, so a missing listener throws after presenter.comment was
        // already set.
        if (comment == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        presenter.comment = (QGameReviewComment) comment;
        Object listener = Annotations.get(model, GameReviewCommentActionListener.class);
        if (listener == null) {
            throw new IllegalArgumentException("mCommentActionListener 不能为空");
        }
        presenter.callback = (GameReviewCommentActionListener) listener;
    }

    @Override
    public void accept(Object p) {
        GameReviewCommentAvatarPresenter presenter =
                (GameReviewCommentAvatarPresenter) p;

        // Both fields are reset so a reused presenter holds nothing from its last model.
        presenter.comment = null;
        presenter.callback = null;
    }
}
