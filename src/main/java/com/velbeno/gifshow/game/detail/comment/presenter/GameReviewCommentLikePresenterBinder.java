/*
 * Injects a comment and an optional shared map into a GameReviewCommentLikePresenter. The comment
 * is required and looked up by class. The map is looked up by the name
 * "COMMENT_REQUESTING_LIKE_MAP" and may be absent. accept clears both fields.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class GameReviewCommentLikePresenterBinder implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    public GameReviewCommentLikePresenterBinder() {
        classKeys.add(QGameReviewComment.class);
        // The only name-based key in these binders; it is paired with Annotations.getByName below.
        stringKeys.add("COMMENT_REQUESTING_LIKE_MAP");
    }

    @Override
    public void acceptWith(Object target, Object caller) {
        GameReviewCommentLikePresenter adaptTarget = (GameReviewCommentLikePresenter) target;
        Object tmpComment = Annotations.get(caller, QGameReviewComment.class);
        if (tmpComment == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        adaptTarget.comment = (QGameReviewComment) tmpComment;
        Object tmp_COMMENT_REQUESTING_LIKE_MAP = Annotations.getByName(caller, "COMMENT_REQUESTING_LIKE_MAP");
        // The map is optional. When the caller has none, likeStates keeps whatever value it held
        // before instead of being set to null.
        if (tmp_COMMENT_REQUESTING_LIKE_MAP != null) {
            adaptTarget.likeStates = (Map) tmp_COMMENT_REQUESTING_LIKE_MAP;
        }
    }

    @Override
    public void accept(Object target) {
        GameReviewCommentLikePresenter adaptTarget = (GameReviewCommentLikePresenter) target;
        adaptTarget.comment = null;
        // Clearing here is the only point that nulls likeStates.
        adaptTarget.likeStates = null;
    }
}
