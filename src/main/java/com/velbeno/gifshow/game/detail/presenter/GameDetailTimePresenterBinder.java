/*
 * Fills GameDetailTimePresenter's three dependencies from a source via Annotations.get: event
 * dispatcher, player manager and game info. accept resets all three to null. Lookups run in that
 * order, and the first null throws IllegalArgumentException, leaving any field set before it
 * already assigned.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.game.detail.event.EventDispatcher;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.player.PlayerManager;

import java.util.HashSet;
import java.util.Set;

public final class GameDetailTimePresenterBinder implements Receiver {
    private final Set<String> keys = new HashSet<>();

    /**
     * The three types acceptWith resolves, added once by the constructor.
     */
    private final Set<Class> bindableTypes = new HashSet<>();

    public GameDetailTimePresenterBinder() {
        bindableTypes.add(EventDispatcher.class);
        bindableTypes.add(PlayerManager.class);
        bindableTypes.add(QGameInfo.class);
    }

    @Override
    public final  void accept(Object target) {
        GameDetailTimePresenter finder = (GameDetailTimePresenter) target;
        // The reset clears the same three fields that acceptWith writes.
        finder.listenerRegistry = null;
        finder.playerController = null;
        finder.gameInfo = null;
    }

    @Override
    public final  void acceptWith(Object finderTarget, Object source) {
        GameDetailTimePresenter finder = (GameDetailTimePresenter) finderTarget;
        Object object;

        // A null result means the source holds no EventDispatcher. This is treated as a hard
        // error, with no default value substituted.
        object = Annotations.get(source, EventDispatcher.class);
        if (object != null) {
            finder.listenerRegistry = (EventDispatcher) object;
        } else {
            throw new IllegalArgumentException("mGameVideoListenerBus 不能为空");
        }
        object = Annotations.get(source, PlayerManager.class);
        if (object != null) {
            finder.playerController = (PlayerManager) object;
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
