/*
 * Fills a RecommendGameCardCoverPresenter with its required QGameInfo from a source object, using
 * the Annotations registry. accept() clears gameInfo. acceptWith() throws IllegalArgumentException
 * when the source lacks that model.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.util.HashSet;
import java.util.Set;

public final class RecommendGameCardCoverInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void accept(Object target) {
        ((RecommendGameCardCoverPresenter) target).gameInfo = null;
    }

    @Override
    public final void acceptWith(Object target, Object src) {
        RecommendGameCardCoverPresenter presenter = (RecommendGameCardCoverPresenter) target;

        {
            Object objectNonNull = Annotations.get(src, QGameInfo.class);
            if (objectNonNull == null) {
                throw new java.lang.IllegalArgumentException("mModel 不能为空");
            }
            presenter.gameInfo = (QGameInfo) objectNonNull;
        }
    }

    public RecommendGameCardCoverInjector() {
        // QGameInfo is the only class key. No string keys are added.
        classKeys.add(QGameInfo.class);
    }

}
