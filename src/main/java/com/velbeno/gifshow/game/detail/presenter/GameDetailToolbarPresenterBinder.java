/*
 * Injects GameDetailToolbarPresenter's single QGameInfo dependency. acceptWith reads it through
 * Annotations.get and throws IllegalArgumentException when it is absent; accept sets it back to
 * null.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.util.HashSet;
import java.util.Set;

public final class GameDetailToolbarPresenterBinder implements Receiver {
    private final Set<String> keys = new HashSet<>();

    /**
     * Holds only QGameInfo.class, added in the constructor.
     */
    private final Set<Class> bindableTypes = new HashSet<>();

    public GameDetailToolbarPresenterBinder() {
        bindableTypes.add(QGameInfo.class);
    }

    @Override
    public final  void accept(Object target) {
        GameDetailToolbarPresenter finder = (GameDetailToolbarPresenter) target;
        finder.gameInfo = null;
    }

    @Override
    public final  void acceptWith(Object finderTarget, Object source) {
        GameDetailToolbarPresenter finder = (GameDetailToolbarPresenter) finderTarget;
        Object object;

        // There is no fallback value: a source lacking QGameInfo stops the binding with an
        // exception.
        object = Annotations.get(source, QGameInfo.class);
        if (object != null) {
            finder.gameInfo = (QGameInfo) object;
        } else {
            throw new IllegalArgumentException("mQGameInfo 不能为空");
        }
    }
}
