/*
 * Fills a ReviewPhotoPresenter with its required GameRecoItemModel from a source object, using the
 * Annotations registry. accept() clears that model. acceptWith() throws IllegalArgumentException
 * when the source has no model of that class.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoItemModel;

import java.util.HashSet;
import java.util.Set;

public final class GameHotReviewPhotoInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void accept(Object target) {
        ((GameHotReviewItemPresenter.ReviewPhotoPresenter) target).model = null;
    }

    @Override
    public final void acceptWith(Object target, Object src) {
        GameHotReviewItemPresenter.ReviewPhotoPresenter presenter = (GameHotReviewItemPresenter.ReviewPhotoPresenter) target;

        {
            Object objectNonNull = Annotations.get(src, GameRecoItemModel.class);
            if (objectNonNull == null) {
                throw new java.lang.IllegalArgumentException("mModel 不能为空");
            }
            presenter.model = (GameRecoItemModel) objectNonNull;
        }
    }

    public GameHotReviewPhotoInjector() {
        // GameRecoItemModel is the single class key. The string key set stays empty.
        classKeys.add(GameRecoItemModel.class);
    }

}
