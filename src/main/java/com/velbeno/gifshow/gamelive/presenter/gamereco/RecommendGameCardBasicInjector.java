/*
 * Fills a RecommendGameCardBasicPresenter from a source object through the Annotations registry.
 * accept() clears gameSubject and gameInfo. acceptWith() copies the optional card-show subject and
 * requires QGameInfo.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.util.HashSet;
import java.util.Set;

public final class RecommendGameCardBasicInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void accept(Object target) {
        RecommendGameCardBasicPresenter presenter = (RecommendGameCardBasicPresenter) target;
        presenter.gameSubject = null;
        presenter.gameInfo = null;
    }

    @Override
    public final void acceptWith(Object target, Object src) {
        RecommendGameCardBasicPresenter presenter = (RecommendGameCardBasicPresenter) target;
        // Without this named entry gameSubject keeps its prior value. It is still assigned before
        // the required check below.
        if (Annotations.hasName(src, "TRICKEY_GAME_RECO_CARD_SHOW")) {
            presenter.gameSubject = (io.reactivex.subjects.Subject) Annotations.getByName(src, "TRICKEY_GAME_RECO_CARD_SHOW");
        }

        {
            // A source without QGameInfo throws IllegalArgumentException after the optional
            // subject may already be set.
            Object objectNonNull = Annotations.get(src, QGameInfo.class);
            if (objectNonNull == null) {
                throw new java.lang.IllegalArgumentException("mModel 不能为空");
            }
            presenter.gameInfo = (QGameInfo) objectNonNull;
        }
    }

    public RecommendGameCardBasicInjector() {
        classKeys.add(QGameInfo.class);
    }

}
