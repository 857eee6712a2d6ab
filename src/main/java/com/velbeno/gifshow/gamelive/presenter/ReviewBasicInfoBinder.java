/*
 * Binds the QGameReview found in the source to a ReviewBasicInfoPresenter's review field, and
 * throws IllegalArgumentException when none is found. accept clears that field back to null.
 */
package com.velbeno.gifshow.gamelive.presenter;

import static com.smile.gifshow.annotation.registry.Annotations.get;

import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameReview;

import java.util.HashSet;
import java.util.Set;

public final class ReviewBasicInfoBinder implements Receiver {

    private final Set<String> keys = new HashSet<>();
    private final Set<Class> classes = new HashSet<>();

    @Override
    public final void accept(Object target) {
        ((GameReviewListItemPresenter.ReviewBasicInfoPresenter) target).review = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        Object temp;
        GameReviewListItemPresenter.ReviewBasicInfoPresenter p = (GameReviewListItemPresenter.ReviewBasicInfoPresenter) target;
        // review is the only field, so a failed lookup leaves it holding whatever value it had
        // before.
        if ((temp = get(source, QGameReview.class)) != null) {
            p.review = (QGameReview) temp;
        } else {
            throw new IllegalArgumentException("mGameReview 不能为空");
        }
    }

    /**
     * QGameReview is the single registered type.
     */
    public ReviewBasicInfoBinder() {
        classes.add(QGameReview.class);
    }
}
