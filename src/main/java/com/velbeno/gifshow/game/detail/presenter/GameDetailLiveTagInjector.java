/*
 * Injects GameDetailLiveTagPresenter's game info, header view, tag listener and tag list from a
 * source by string key. Each value is optional: a missing key keeps the field's current value, and
 * accept is the way to reset all four to null.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameTag;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GameDetailLiveTagInjector implements Receiver {
    @Override
    public final void accept(Object object) {
        GameDetailLiveTagPresenter target = (GameDetailLiveTagPresenter) object;
        target.gameInfo = null;
        target.headerView = null;
        target.tagListener = null;
        target.tags = null;
    }

    @Override
    public final void acceptWith(Object object, Object source) {
        GameDetailLiveTagPresenter target = (GameDetailLiveTagPresenter) object;
        Object gameInfo = Annotations.getByName(source, "GAME_DETAIL_LIVE_GAME_INFO");
        if (gameInfo != null) {
            target.gameInfo = (QGameInfo) gameInfo;
        }
        Object headerView = Annotations.getByName(source, "GAME_DETAIL_LIVE_TAG_HEADER_VIEW");
        if (headerView != null) {
            target.headerView = (View) headerView;
        }
        Object tagListener = Annotations.getByName(source, "GAME_DETAIL_LIVE_TAG_LISTENER");
        if (tagListener != null) {
            target.tagListener = (GameDetailLiveTagPresenter.TagListener) tagListener;
        }
        // The list is cast without checking its element type, so the presenter's adapter receives
        // whatever list was stored under this key.
        Object tag = Annotations.getByName(source, "GAME_DETAIL_LIVE_TAG_LIST");
        if (tag != null) {
            target.tags = (List<QGameTag>) tag;
        }
    }

    private final Set<Class> types = new HashSet<>();
    private final Set<String> keys = new HashSet<>();

    /**
     * Registers the four key names read above; types stays empty because no lookup here is by
     * class.
     */
    public GameDetailLiveTagInjector() {
        keys.add("GAME_DETAIL_LIVE_GAME_INFO");
        keys.add("GAME_DETAIL_LIVE_TAG_HEADER_VIEW");
        keys.add("GAME_DETAIL_LIVE_TAG_LISTENER");
        keys.add("GAME_DETAIL_LIVE_TAG_LIST");
    }
}
