/*
 * Fills and clears the dependency fields of a GameDetailMediaPresenter from a context object.
 * acceptWith looks up five values by type through Annotations.get and stores each one in the
 * matching presenter field. It throws IllegalArgumentException as soon as one lookup returns null.
 * accept sets the same five fields back to null, and the types set lists exactly the classes
 * acceptWith reads.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.game.detail.event.EventDispatcher;
import com.velbeno.gifshow.game.detail.fragment.GameInfoFragment;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.player.PlayerManager;

import java.util.HashSet;
import java.util.Set;

import io.reactivex.subjects.Subject;

public final class GameDetailMediaBinder implements Receiver {
    private final Set<String> names = new HashSet<String>();
    private final Set<Class> types = new HashSet<Class>();

    /**
     * Drops the presenter's five references; the client must be a GameDetailMediaPresenter or the
     * cast throws ClassCastException.
     */
    @Override
    public final void accept(Object client) {
        com.velbeno.gifshow.game.detail.presenter.GameDetailMediaPresenter presenter = (com.velbeno.gifshow.game.detail.presenter.GameDetailMediaPresenter) client;
        presenter.config = null;
        presenter.eventDispatcher = null;
        presenter.bannerSubject = null;
        presenter.playerController = null;
        presenter.gameInfo = null;
    }

    /**
     * Lookups run in a fixed order and stop at the first null, so after a throw the fields read
     * before it are already set and later ones keep their previous values.
     */
    @Override
    public final void acceptWith(Object client, Object context) {
        Object obj;
        com.velbeno.gifshow.game.detail.presenter.GameDetailMediaPresenter presenter = (com.velbeno.gifshow.game.detail.presenter.GameDetailMediaPresenter) client;
        obj = Annotations.get(context, GameInfoFragment.Config.class);
        if (obj == null) {
            throw new IllegalArgumentException("mGameDetailCallerContext 不能为空");
        }
        presenter.config = (GameInfoFragment.Config) obj;
        obj = Annotations.get(context, EventDispatcher.class);
        if (obj == null) {
            throw new IllegalArgumentException("mGameVideoListenerBus 不能为空");
        }
        presenter.eventDispatcher = (EventDispatcher) obj;
        // The Subject is found by its raw class alone, so whatever the context holds under
        // Subject.class becomes bannerSubject.
        obj = Annotations.get(context, Subject.class);
        if (obj == null) {
            throw new IllegalArgumentException("mPageSelectedSubject 不能为空");
        }
        presenter.bannerSubject = (Subject) obj;
        obj = Annotations.get(context, PlayerManager.class);
        if (obj == null) {
            throw new IllegalArgumentException("mPlayerContext 不能为空");
        }
        presenter.playerController = (PlayerManager) obj;
        obj = Annotations.get(context, QGameInfo.class);
        if (obj == null) {
            throw new IllegalArgumentException("mQGameInfo 不能为空");
        }
        presenter.gameInfo = (QGameInfo) obj;
    }

    /**
     * Keep this set in step with acceptWith: each type read there is added here.
     */
    public GameDetailMediaBinder() {
        this.types.add(GameInfoFragment.Config.class);
        this.types.add(EventDispatcher.class);
        this.types.add(Subject.class);
        this.types.add(PlayerManager.class);
        this.types.add(QGameInfo.class);
    }
}
