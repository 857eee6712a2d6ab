/*
 * Binds the QGameReview that GameReviewBottomPresenter needs. acceptWith resolves it with
 * Annotations.get and throws IllegalArgumentException if it is missing; accept resets review to
 * null.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameReview;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewBottomPresenterBinder implements Receiver {
    private final Set<String> keys = new HashSet<>();

    /**
     * Single entry, QGameReview.class, added by the constructor.
     */
    private final Set<Class> bindableTypes = new HashSet<>();

    public GameReviewBottomPresenterBinder() {
        bindableTypes.add(QGameReview.class);
    }

    @Override
    public final  void accept(Object target) {
        GameReviewBottomPresenter finder = (GameReviewBottomPresenter) target;
        finder.review = null;
    }

    @Override
    public final  void acceptWith(Object finderTarget, Object source) {
        GameReviewBottomPresenter finder = (GameReviewBottomPresenter) finderTarget;
        Object object;

        // Without a review on the source, binding fails with an exception.
        object = Annotations.get(source, QGameReview.class);
        if (object != null) {
            finder.review = (QGameReview) object;
        } else {
            throw new IllegalArgumentException("mGameReview 不能为空");
        }
    }
}
