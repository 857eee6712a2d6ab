/*
 * Injects only a comment into a GameReviewCommentCreateTimePresenter. acceptWith fetches the
 * comment from the caller by its class key and throws when it is null. accept sets the field back
 * to null.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewCommentCreateTimePresenterBinder implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    /**
     * One class key, QGameReviewComment. No string keys are registered.
     */
    private final Set<Class> classKeys = new HashSet<>();

    public GameReviewCommentCreateTimePresenterBinder() {
        classKeys.add(QGameReviewComment.class);
    }

    @Override
    public void acceptWith(Object target, Object caller) {
        GameReviewCommentCreateTimePresenter adaptTarget = (GameReviewCommentCreateTimePresenter) target;
        Object tmpComment = Annotations.get(caller, QGameReviewComment.class);
        if (tmpComment == null) {
            // With no comment found, the presenter's field is left unchanged and binding stops
            // here.
            throw new IllegalArgumentException("mComment 不能为空");
        }
        adaptTarget.comment = (QGameReviewComment) tmpComment;
    }

    @Override
    public void accept(Object target) {
        GameReviewCommentCreateTimePresenter adaptTarget = (GameReviewCommentCreateTimePresenter) target;
        // Drops the reference so an unbound presenter holds no comment.
        adaptTarget.comment = null;
    }
}
