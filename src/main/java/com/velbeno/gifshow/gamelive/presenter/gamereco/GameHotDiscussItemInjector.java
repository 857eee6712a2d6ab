/*
 * Fills a GameHotDiscussItemPresenter from a source object through the Annotations registry.
 * accept() clears gameItem and mVisibility. acceptWith() requires a GameRecoItemModel and takes
 * the page-selection subject only if present.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoItemModel;

import java.util.HashSet;
import java.util.Set;

public final class GameHotDiscussItemInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void accept(Object target) {
        GameHotDiscussItemPresenter presenter = (GameHotDiscussItemPresenter) target;
        presenter.gameItem = null;
        presenter.mVisibility = null;
    }

    @Override
    public final void acceptWith(Object target, Object src) {
        GameHotDiscussItemPresenter presenter = (GameHotDiscussItemPresenter) target;

        {
            // The required model is checked first. A source without it throws
            // IllegalArgumentException before either field is written.
            Object objectNonNull = Annotations.get(src, GameRecoItemModel.class);
            if (objectNonNull == null) {
                throw new java.lang.IllegalArgumentException("mModel 不能为空");
            }
            presenter.gameItem = (GameRecoItemModel) objectNonNull;
        }

        // When the named entry is absent, mVisibility keeps whatever value it held before.
        if (Annotations.hasName(src, "PAGE_SELECTION_CHANGED_SUBJECT")) {
            presenter.mVisibility = (io.reactivex.subjects.Subject) Annotations.getByName(src, "PAGE_SELECTION_CHANGED_SUBJECT");
        }
    }

    public GameHotDiscussItemInjector() {
        // GameRecoItemModel is the only class key. The string key set stays empty.
        classKeys.add(GameRecoItemModel.class);
    }

}
