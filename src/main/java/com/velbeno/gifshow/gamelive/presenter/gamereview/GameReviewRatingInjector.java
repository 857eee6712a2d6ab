/*
 * Fills a rating presenter's fields from named values in an annotation registry holder. accept
 * resets both fields to their defaults. acceptWith copies the edit flag and the draft holder only
 * when the holder supplies them, so a missing entry leaves the earlier value in place.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewRatingInjector implements Receiver {
    private final Set<String> allowedKeys = new HashSet();
    private final Set<Class> allowedClasses = new HashSet();

    public GameReviewRatingInjector() {
        this.allowedKeys.add("GAME_REVIEW_ALLOW_EDIT");
        this.allowedKeys.add("GAME_DRAFT_MODEL");
    }

    @Override
    public final void accept(Object instance) {
        GameReviewRatingPresenter gameReviewRatingPresenter = (GameReviewRatingPresenter) instance;
        gameReviewRatingPresenter.hasReviewed = false;
        gameReviewRatingPresenter.reviewHolder = null;
    }

    @Override
    public final void acceptWith(Object instance, Object holder) {
        GameReviewRatingPresenter gameReviewRatingPresenter = (GameReviewRatingPresenter) instance;
        // getByName gives null for an absent key, and then hasReviewed keeps its current value. A
        // value that is not a Boolean would fail the cast.
        Object byName = Annotations.getByName(holder, "GAME_REVIEW_ALLOW_EDIT");
        if (byName != null) {
            gameReviewRatingPresenter.hasReviewed = ((Boolean) byName).booleanValue();
        }
        // The key is checked with hasName first, and getNamed then fetches the entry typed as
        // Holder.
        if (Annotations.hasName(holder, "GAME_DRAFT_MODEL")) {
            gameReviewRatingPresenter.reviewHolder = Annotations.getNamed(holder, "GAME_DRAFT_MODEL", Holder.class);
        }
    }
}
