/*
 * Supplies GameResourceViewPresenter with its event dispatcher and game info via Annotations.get,
 * in that order. It throws IllegalArgumentException at the first null, and accept nulls both
 * fields.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.game.detail.event.EventDispatcher;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.util.HashSet;
import java.util.Set;

public final class GameResourceViewPresenterBinder implements Receiver {
    private final Set<String> keys = new HashSet<>();

    /**
     * Holds EventDispatcher.class and QGameInfo.class, added in the constructor.
     */
    private final Set<Class> bindableTypes = new HashSet<>();

    public GameResourceViewPresenterBinder() {
        bindableTypes.add(EventDispatcher.class);
        bindableTypes.add(QGameInfo.class);
    }

    @Override
    public final  void accept(Object target) {
        GameResourceViewPresenter finder = (GameResourceViewPresenter) target;
        // Both references are dropped together.
        finder.videoListenerBus = null;
        finder.gameInfo = null;
    }

    @Override
    public final  void acceptWith(Object finderTarget, Object source) {
        GameResourceViewPresenter finder = (GameResourceViewPresenter) finderTarget;
        Object object;

        object = Annotations.get(source, EventDispatcher.class);
        if (object != null) {
            finder.videoListenerBus = (EventDispatcher) object;
        } else {
            throw new IllegalArgumentException("mGameVideoListenerBus 不能为空");
        }
        // Runs only if the dispatcher was found. If this lookup fails, videoListenerBus remains
        // set while gameInfo is unchanged.
        object = Annotations.get(source, QGameInfo.class);
        if (object != null) {
            finder.gameInfo = (QGameInfo) object;
        } else {
            throw new IllegalArgumentException("mQGameInfo 不能为空");
        }
    }
}
