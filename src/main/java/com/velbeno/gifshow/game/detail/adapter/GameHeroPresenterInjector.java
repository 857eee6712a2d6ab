/*
 * Fills or clears the hero field of a GameMoreHeroAdapter.GameHeroPresenter. accept resets it to
 * null. acceptWith takes a GameHero from the extra object through Annotations.get and assigns it,
 * or throws IllegalArgumentException if there is none, so a bound presenter never holds a null
 * hero. The constructor records GameHero as the supported type.
 */
package com.velbeno.gifshow.game.detail.adapter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.game.detail.module.GameHero;

import java.util.HashSet;
import java.util.Set;

public final class GameHeroPresenterInjector implements Receiver {

    private final Set<String> heroKeys = new HashSet<>();

    private final Set<Class> supportedTypes = new HashSet<>();

    @Override
    public final void accept(Object target) {
        GameMoreHeroAdapter.GameHeroPresenter presenter = (GameMoreHeroAdapter.GameHeroPresenter) target;
        presenter.hero = null;
    }

    @Override
    public final void acceptWith(Object target, Object extra) {
        GameMoreHeroAdapter.GameHeroPresenter presenter = (GameMoreHeroAdapter.GameHeroPresenter) target;

        // Lookup is by type, so whatever GameHero the extra object yields is used as is.
        GameHero gameHero = Annotations.get(extra, GameHero.class);
        if (gameHero != null) {
            presenter.hero = gameHero;
        } else {
            throw new IllegalArgumentException("mGameHero 不能为空");
        }
    }

    public GameHeroPresenterInjector() {
        supportedTypes.add(GameHero.class);
    }
}
