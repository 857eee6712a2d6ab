/*
 * Injects only a comment into a GameReviewCommentSendStatusPresenter. acceptWith fetches it from
 * the caller by class key and throws when it is null. accept clears the field again.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewCommentSendStatusPresenterBinder implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    /**
     * One class key, QGameReviewComment. No string keys are registered.
     */
    private final Set<Class> classKeys = new HashSet<>();

    public GameReviewCommentSendStatusPresenterBinder() {
        classKeys.add(QGameReviewComment.class);
    }

    @Override
    public void acceptWith(Object target, Object caller) {
        GameReviewCommentSendStatusPresenter adaptTarget = (GameReviewCommentSendStatusPresenter) target;
        Object tmpComment = Annotations.get(caller, QGameReviewComment.class);
        if (tmpComment == null) {
            // A caller without a comment fails at bind time with this message.
            throw new IllegalArgumentException("mComment 不能为空");
        }
        adaptTarget.comment = (QGameReviewComment) tmpComment;
    }

    @Override
    public void accept(Object target) {
        GameReviewCommentSendStatusPresenter adaptTarget = (GameReviewCommentSendStatusPresenter) target;
        // Unbinding leaves the presenter holding no comment.
        adaptTarget.comment = null;
    }
}
