/*
 * Injects GameDetailLiveHeroPresenter's four fields from a source using string keys instead of
 * classes. Every key is optional: a missing value leaves the field as it was, so accept, which
 * clears all four to null, has to run first if stale values should be dropped.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GameDetailLiveHeroInjector implements Receiver {
    @Override
    public final void accept(Object object) {
        GameDetailLiveHeroPresenter target = (GameDetailLiveHeroPresenter) object;
        target.gameInfo = null;
        target.heroHeaderView = null;
        target.heroListener = null;
        target.heroNames = null;
    }

    @Override
    public final void acceptWith(Object object, Object source) {
        GameDetailLiveHeroPresenter target = (GameDetailLiveHeroPresenter) object;
        // GameDetailLiveTagInjector reads this same key for its own game info field.
        Object gameInfo = Annotations.getByName(source, "GAME_DETAIL_LIVE_GAME_INFO");
        if (gameInfo != null) {
            target.gameInfo = (QGameInfo) gameInfo;
        }
        Object heroHeaderView = Annotations.getByName(source, "GAME_DETAIL_LIVE_HERO_HEADER_VIEW");
        if (heroHeaderView != null) {
            target.heroHeaderView = (View) heroHeaderView;
        }
        Object heroListener = Annotations.getByName(source, "GAME_DETAIL_LIVE_HERO_LISTENER");
        if (heroListener != null) {
            target.heroListener = (GameDetailLiveHeroPresenter.HeroListener) heroListener;
        }
        Object heroNames = Annotations.getByName(source, "GAME_DETAIL_LIVE_HERO_LIST");
        if (heroNames != null) {
            // The cast checks only that the value is a List; its elements are taken as String
            // without any check.
            target.heroNames = (List<String>) heroNames;
        }
    }

    private final Set<Class> types = new HashSet<>();
    private final Set<String> keys = new HashSet<>();

    /**
     * Only keys is filled, with the four names read above; types stays empty.
     */
    public GameDetailLiveHeroInjector() {
        keys.add("GAME_DETAIL_LIVE_GAME_INFO");
        keys.add("GAME_DETAIL_LIVE_HERO_HEADER_VIEW");
        keys.add("GAME_DETAIL_LIVE_HERO_LISTENER");
        keys.add("GAME_DETAIL_LIVE_HERO_LIST");
    }
}
