/*
 * Fills a GameBannerPresenter from a source object through the Annotations registry, and clears it
 * again. accept() resets both injected fields to null. acceptWith() sets the optional
 * page-selection subject and the required GameBanner model.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.GameBanner;

import java.util.HashSet;
import java.util.Set;

public final class GameBannerPresenterInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    /**
     * GameBanner is the single class key added by the constructor. The string key set stays empty.
     */
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void accept(Object target) {
        GameBannerPresenter presenter = (GameBannerPresenter) target;
        presenter.mVisibility = null;
        presenter.model = null;
    }

    @Override
    public final void acceptWith(Object target, Object src) {
        GameBannerPresenter presenter = (GameBannerPresenter) target;
        // The subject is optional, so mVisibility keeps its earlier value when the named entry is
        // missing.
        if (Annotations.hasName(src, "PAGE_SELECTION_CHANGED_SUBJECT")) {
            presenter.mVisibility = (io.reactivex.subjects.Subject) Annotations.getByName(src, "PAGE_SELECTION_CHANGED_SUBJECT");
        }

        {
            // The subject is assigned before this check. A source without a GameBanner throws
            // IllegalArgumentException, but mVisibility may already have been set.
            Object objectNonNull = Annotations.get(src, GameBanner.class);
            if (objectNonNull == null) {
                throw new java.lang.IllegalArgumentException("mQGameBannerInfo 不能为空");
            }
            presenter.model = ( GameBanner) objectNonNull;
        }
    }

    public GameBannerPresenterInjector() {
        classKeys.add(GameBanner.class);
    }

}
