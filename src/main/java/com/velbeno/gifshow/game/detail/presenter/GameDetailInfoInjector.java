/*
 * Injects the single QGameInfo dependency into a GameDetailInfoPresenter: acceptWith finds it by
 * class in the source and throws IllegalArgumentException when it is absent, and accept sets the
 * field back to null.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.util.HashSet;
import java.util.Set;

public final class GameDetailInfoInjector implements Receiver {
    @Override
    public final void accept(Object object) {
        ((GameDetailInfoPresenter) object).gameInfo = null;
    }

    @Override
    public final void acceptWith(Object object, Object source) {
        GameDetailInfoPresenter target = (GameDetailInfoPresenter) object;
        Object mQGameInfo = Annotations.get(source, QGameInfo.class);
        if (mQGameInfo == null) {
            throw new IllegalArgumentException("mQGameInfo 不能为空");
        }
        target.gameInfo = (QGameInfo) mQGameInfo;
    }

    /**
     * types holds just QGameInfo, matching the one lookup; keys is left empty.
     */
    private final Set<Class> types = new HashSet<>();
    private final Set<String> keys = new HashSet<>();

    public GameDetailInfoInjector() {
        types.add(QGameInfo.class);
    }
}
