/*
 * Injects GameDeveloperNoticePresenter's game info. acceptWith fetches QGameInfo via
 * Annotations.get and throws IllegalArgumentException if it is null; accept resets the field to
 * null.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.util.HashSet;
import java.util.Set;

public final class GameDeveloperNoticePresenterBinder implements Receiver {
    private final Set<String> keys = new HashSet<>();

    /**
     * Contains only QGameInfo.class, added by the constructor.
     */
    private final Set<Class> bindableTypes = new HashSet<>();

    public GameDeveloperNoticePresenterBinder() {
        bindableTypes.add(QGameInfo.class);
    }

    @Override
    public final  void accept(Object target) {
        GameDeveloperNoticePresenter finder = (GameDeveloperNoticePresenter) target;
        finder.gameInfo = null;
    }

    @Override
    public final  void acceptWith(Object finderTarget, Object source) {
        GameDeveloperNoticePresenter finder = (GameDeveloperNoticePresenter) finderTarget;
        Object object;

        // A missing game info aborts the binding instead of leaving the field null.
        object = Annotations.get(source, QGameInfo.class);
        if (object != null) {
            finder.gameInfo = (QGameInfo) object;
        } else {
            throw new IllegalArgumentException("mQGameInfo 不能为空");
        }
    }
}
