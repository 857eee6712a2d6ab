/*
 * Fills and clears the tag field of a GameDetailLiveTagPresenter. acceptWith pulls the QGameTag
 * out of the given object through Annotations.get and throws IllegalArgumentException when none is
 * found. accept resets the field to null.
 */
package com.velbeno.gifshow.game.detail.adapter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameTag;

import java.util.HashSet;
import java.util.Set;

public final class GameDetailLiveTagBinder implements Receiver {
    private final Set<Class> boundClasses = new HashSet();
    private final Set<String> boundTags = new HashSet();

    @Override
    public final void accept(Object obj) {
        ((GameDetailLiveTagAdapter.GameDetailLiveTagPresenter) obj).tag = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        GameDetailLiveTagAdapter.GameDetailLiveTagPresenter gameDetailLiveTagPresenter = (GameDetailLiveTagAdapter.GameDetailLiveTagPresenter) obj;
        Object obj3 = Annotations.get(obj2, QGameTag.class);
        if (obj3 != null) {
            gameDetailLiveTagPresenter.tag = (QGameTag) obj3;
            return;
        }
        throw new IllegalArgumentException("mGameTag 不能为空");
    }

    public GameDetailLiveTagBinder() {
        // Registers QGameTag as the class this receiver binds.
        this.boundClasses.add(QGameTag.class);
    }
}
