/*
 * Fills a GameDetailFullscreenImagePresenter's injected fields from a source object and clears
 * them again. acceptWith looks each dependency up by its class through Annotations.get, and accept
 * resets the same four fields to 0 or null. Every lookup is mandatory, so a missing dependency
 * stops binding at once.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.game.detail.event.EventDispatcher;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.player.PlayerManager;

import java.util.HashSet;
import java.util.Set;

public final class GameDetailFullscreenImageInjector implements Receiver {
    @Override
    public final void accept(Object object) {
        GameDetailFullscreenImagePresenter target = (GameDetailFullscreenImagePresenter) object;
        target.gameType = 0;
        target.eventRegistry = null;
        target.fullscreenController = null;
        target.gameInfo = null;
    }

    @Override
    public final void acceptWith(Object object, Object source) {
        GameDetailFullscreenImagePresenter target = (GameDetailFullscreenImagePresenter) object;
        // The Integer found by class becomes gameType; a missing value throws
        // IllegalArgumentException with a message naming the field, and any fields assigned before
        // the throw stay set.
        Object mCurrentIndex = Annotations.get(source, Integer.class);
        if (mCurrentIndex == null) {
            throw new IllegalArgumentException("mCurrentIndex 不能为空");
        }
        target.gameType = (Integer) mCurrentIndex;
        Object mGameVideoListenerBus = Annotations.get(source, EventDispatcher.class);
        if (mGameVideoListenerBus == null) {
            throw new IllegalArgumentException("mGameVideoListenerBus 不能为空");
        }
        target.eventRegistry = (EventDispatcher) mGameVideoListenerBus;
        Object mPlayerContext = Annotations.get(source, PlayerManager.class);
        if (mPlayerContext == null) {
            throw new IllegalArgumentException("mPlayerContext 不能为空");
        }
        target.fullscreenController = (PlayerManager) mPlayerContext;
        Object mQGameInfo = Annotations.get(source, QGameInfo.class);
        if (mQGameInfo == null) {
            throw new IllegalArgumentException("mQGameInfo 不能为空");
        }
        target.gameInfo = (QGameInfo) mQGameInfo;
    }

    /**
     * The constructor records the four classes this injector looks up; keys stays empty because
     * nothing is looked up by name here.
     */
    private final Set<Class> types = new HashSet<>();
    private final Set<String> keys = new HashSet<>();

    public GameDetailFullscreenImageInjector() {
        types.add(Integer.class);
        types.add(EventDispatcher.class);
        types.add(PlayerManager.class);
        types.add(QGameInfo.class);
    }
}
