/*
 * Supplies the title bar presenter's dependencies from named registry values: the back-press
 * subject, the publish-result subject and the draft review. accept sets all three fields to null.
 * acceptWith copies in each value the holder supplies and leaves absent ones untouched.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.GameReview;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewTitleBarInjector implements Receiver {
    /**
     * These are the names this receiver reads, and they match the lookups in acceptWith. A new
     * dependency needs to be added in both places.
     */
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    public GameReviewTitleBarInjector() {
        this.keys.add("BACKPRESS_PUBLISHER");
        this.keys.add("GAME_REVIEW_PUBLISH_PUBLISHER");
        this.keys.add("GAME_DRAFT_MODEL");
    }

    @Override
    public final void accept(Object instance) {
        GameReviewTitleBarPresenter gameReviewTitleBarPresenter = (GameReviewTitleBarPresenter) instance;
        gameReviewTitleBarPresenter.refreshSubject = null;
        gameReviewTitleBarPresenter.resultSubject = null;
        gameReviewTitleBarPresenter.draft = null;
    }

    @Override
    public final void acceptWith(Object instance, Object holder) {
        GameReviewTitleBarPresenter gameReviewTitleBarPresenter = (GameReviewTitleBarPresenter) instance;
        // Each lookup is independent: a null result skips only that field. The casts assume the
        // holder stores PublishSubject and GameReview values under these names.
        Object byName = Annotations.getByName(holder, "BACKPRESS_PUBLISHER");
        if (byName != null) {
            gameReviewTitleBarPresenter.refreshSubject = (PublishSubject) byName;
        }
        Object byName2 = Annotations.getByName(holder, "GAME_REVIEW_PUBLISH_PUBLISHER");
        if (byName2 != null) {
            gameReviewTitleBarPresenter.resultSubject = (PublishSubject) byName2;
        }
        Object byName3 = Annotations.getByName(holder, "GAME_DRAFT_MODEL");
        if (byName3 != null) {
            gameReviewTitleBarPresenter.draft = (GameReview) byName3;
        }
    }
}
