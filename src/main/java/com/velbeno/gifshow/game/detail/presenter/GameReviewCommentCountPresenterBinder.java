/*
 * Binds GameReviewCommentCountPresenter's QGameReview. acceptWith gets it from the source via
 * Annotations.get and throws IllegalArgumentException when it is null; accept clears review back
 * to null.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameReview;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewCommentCountPresenterBinder implements Receiver {
    private final Set<String> keys = new HashSet<>();

    /**
     * Only QGameReview.class is registered, once, in the constructor.
     */
    private final Set<Class> bindableTypes = new HashSet<>();

    public GameReviewCommentCountPresenterBinder() {
        bindableTypes.add(QGameReview.class);
    }

    @Override
    public final  void accept(Object target) {
        GameReviewCommentCountPresenter finder = (GameReviewCommentCountPresenter) target;
        finder.review = null;
    }

    @Override
    public final  void acceptWith(Object finderTarget, Object source) {
        GameReviewCommentCountPresenter finder = (GameReviewCommentCountPresenter) finderTarget;
        Object object;

        // review is assigned only from a non-null lookup result.
        object = Annotations.get(source, QGameReview.class);
        if (object != null) {
            finder.review = (QGameReview) object;
        } else {
            throw new IllegalArgumentException("mGameReview 不能为空");
        }
    }
}
