/*
 * Injects a comment and its action listener from a caller object into a
 * GameReviewCommentClickPresenter, and clears them again. acceptWith reads both values through
 * Annotations.get by class key and throws when either is null. accept resets both fields to null.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewCommentClickPresenterBinder implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    /**
     * The sets record the injected keys: two class keys and no string keys.
     */
    private final Set<Class> classKeys = new HashSet<>();

    public GameReviewCommentClickPresenterBinder() {
        classKeys.add(QGameReviewComment.class);
        classKeys.add(GameReviewCommentActionListener.class);
    }

    @Override
    public void acceptWith(Object target, Object caller) {
        GameReviewCommentClickPresenter adaptTarget = (GameReviewCommentClickPresenter) target;
        Object tmpComment = Annotations.get(caller, QGameReviewComment.class);
        if (tmpComment == null) {
            // The comment is checked first, so this throws before any field is written.
            throw new IllegalArgumentException("mComment 不能为空");
        }
        adaptTarget.comment = (QGameReviewComment) tmpComment;
        Object tmpCommentActionListener = Annotations.get(caller, GameReviewCommentActionListener.class);
        if (tmpCommentActionListener == null) {
            // Reaching here means the comment is already assigned, so the presenter is left
            // half-filled when the exception is thrown.
            throw new IllegalArgumentException("mCommentActionListener 不能为空");
        }
        adaptTarget.callback = (GameReviewCommentActionListener) tmpCommentActionListener;
    }

    @Override
    public void accept(Object target) {
        GameReviewCommentClickPresenter adaptTarget = (GameReviewCommentClickPresenter) target;
        adaptTarget.comment = null;
        // Nulls both references so the presenter keeps no comment or listener after unbinding.
        adaptTarget.callback = null;
    }
}
