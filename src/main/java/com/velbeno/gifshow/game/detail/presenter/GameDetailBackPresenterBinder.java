/*
 * Injects the four dependencies of GameDetailBackPresenter from a source object, and accept resets
 * them to null. acceptWith looks up each type through Annotations.get in a fixed order: config,
 * event dispatcher, player manager, then game info. It throws IllegalArgumentException at the
 * first one that comes back null. Fields assigned before the failing lookup keep their new values,
 * and the later ones are left as they were.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.game.detail.fragment.GameInfoFragment;
import com.velbeno.gifshow.game.detail.event.EventDispatcher;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.player.PlayerManager;

import java.util.HashSet;
import java.util.Set;

public final class GameDetailBackPresenterBinder implements Receiver {
    private final Set<String> keys = new HashSet<>();

    /**
     * Lists the four classes that acceptWith resolves. The constructor fills it once.
     */
    private final Set<Class> bindableTypes = new HashSet<>();

    public GameDetailBackPresenterBinder() {
        bindableTypes.add(GameInfoFragment.Config.class);
        bindableTypes.add(EventDispatcher.class);
        bindableTypes.add(PlayerManager.class);
        bindableTypes.add(QGameInfo.class);
    }

    @Override
    public final  void accept(Object target) {
        GameDetailBackPresenter finder = (GameDetailBackPresenter) target;
        // Nulls exactly the four fields that acceptWith sets, so the presenter drops all of its
        // references to the shared objects together.
        finder.callerContext = null;
        finder.videoListenerBus = null;
        finder.playerContext = null;
        finder.gameInfo = null;
    }

    @Override
    public final  void acceptWith(Object finderTarget, Object source) {
        GameDetailBackPresenter finder = (GameDetailBackPresenter) finderTarget;
        Object object;

        object = Annotations.get(source, GameInfoFragment.Config.class);
        if (object != null) {
            finder.callerContext = (GameInfoFragment.Config) object;
        } else {
            throw new IllegalArgumentException("mGameDetailCallerContext 不能为空");
        }
        object = Annotations.get(source, EventDispatcher.class);
        if (object != null) {
            finder.videoListenerBus = (EventDispatcher) object;
        } else {
            throw new IllegalArgumentException("mGameVideoListenerBus 不能为空");
        }
        object = Annotations.get(source, PlayerManager.class);
        if (object != null) {
            finder.playerContext = (PlayerManager) object;
        } else {
            throw new IllegalArgumentException("mPlayerContext 不能为空");
        }
        object = Annotations.get(source, QGameInfo.class);
        if (object != null) {
            finder.gameInfo = (QGameInfo) object;
        } else {
            throw new IllegalArgumentException("mQGameInfo 不能为空");
        }
    }
}
