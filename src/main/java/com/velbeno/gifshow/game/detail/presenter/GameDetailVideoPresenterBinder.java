/*
 * Supplies GameDetailVideoPresenter with its event dispatcher and player manager from a source via
 * Annotations.get. It throws IllegalArgumentException for whichever of the two is missing first,
 * and accept clears both fields to null.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.game.detail.event.EventDispatcher;
import com.velbeno.gifshow.player.PlayerManager;

import java.util.HashSet;
import java.util.Set;

public final class GameDetailVideoPresenterBinder implements Receiver {
    private final Set<String> keys = new HashSet<>();

    /**
     * Two types, EventDispatcher and PlayerManager, registered by the constructor.
     */
    private final Set<Class> bindableTypes = new HashSet<>();

    public GameDetailVideoPresenterBinder() {
        bindableTypes.add(EventDispatcher.class);
        bindableTypes.add(PlayerManager.class);
    }

    @Override
    public final  void accept(Object target) {
        GameDetailVideoPresenter finder = (GameDetailVideoPresenter) target;
        // Both references are reset together, mirroring acceptWith.
        finder.videoListenerBus = null;
        finder.playerContext = null;
    }

    @Override
    public final  void acceptWith(Object finderTarget, Object source) {
        GameDetailVideoPresenter finder = (GameDetailVideoPresenter) finderTarget;
        Object object;

        object = Annotations.get(source, EventDispatcher.class);
        if (object != null) {
            finder.videoListenerBus = (EventDispatcher) object;
        } else {
            throw new IllegalArgumentException("mGameVideoListenerBus 不能为空");
        }
        // If the dispatcher lookup already threw, this lookup never runs. If only this one fails,
        // videoListenerBus stays assigned.
        object = Annotations.get(source, PlayerManager.class);
        if (object != null) {
            finder.playerContext = (PlayerManager) object;
        } else {
            throw new IllegalArgumentException("mGameVideoPlayer 不能为空");
        }
    }
}
