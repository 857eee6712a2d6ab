/*
 * Fills or clears the heroName field of a GameHeroAdapter.GameHeroNamePresenter. accept resets the
 * field to null. acceptWith looks up a String in the extra object through Annotations.get and
 * assigns it, or throws IllegalArgumentException when none is found, so a bound presenter never
 * holds a null name. The constructor records String as the supported type.
 */
package com.velbeno.gifshow.game.detail.adapter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;

import java.util.HashSet;
import java.util.Set;

public final class GameHeroNamePresenterInjector implements Receiver {

    private final Set<String> heroNameKeys = new HashSet<>();

    private final Set<Class> supportedTypes = new HashSet<>();

    @Override
    public final void accept(Object target) {
        // The cast throws ClassCastException for any other target type.
        GameHeroAdapter.GameHeroNamePresenter presenter = (GameHeroAdapter.GameHeroNamePresenter) target;
        presenter.heroName = null;
    }

    @Override
    public final void acceptWith(Object target, Object extra) {
        GameHeroAdapter.GameHeroNamePresenter presenter = (GameHeroAdapter.GameHeroNamePresenter) target;

        String heroName = Annotations.get(extra, String.class);
        if (heroName != null) {
            presenter.heroName = heroName;
        } else {
            throw new IllegalArgumentException("mHeroName 不能为空");
        }
    }

    public GameHeroNamePresenterInjector() {

        supportedTypes.add(String.class);

    }
}
