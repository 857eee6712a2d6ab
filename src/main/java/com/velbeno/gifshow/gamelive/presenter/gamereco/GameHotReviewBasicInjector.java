/*
 * Fills a ReviewBasicInfoPresenter from a source object through the Annotations registry. accept()
 * clears model and refreshSubject. acceptWith() requires a GameRecoItemModel and copies the
 * page-selection subject only when the source carries it under that name.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoItemModel;

import java.util.HashSet;
import java.util.Set;

public final class GameHotReviewBasicInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void accept(Object target) {
        GameHotReviewItemPresenter.ReviewBasicInfoPresenter presenter = (GameHotReviewItemPresenter.ReviewBasicInfoPresenter) target;
        presenter.model = null;
        presenter.refreshSubject = null;
    }

    @Override
    public final void acceptWith(Object target, Object src) {
        GameHotReviewItemPresenter.ReviewBasicInfoPresenter presenter = (GameHotReviewItemPresenter.ReviewBasicInfoPresenter) target;

        {
            // A source without the model throws IllegalArgumentException. The throw happens before
            // refreshSubject is touched.
            Object objectNonNull = Annotations.get(src, GameRecoItemModel.class);
            if (objectNonNull == null) {
                throw new java.lang.IllegalArgumentException("mModel 不能为空");
            }
            presenter.model = (GameRecoItemModel) objectNonNull;
        }

        // The subject is optional, so without the named entry refreshSubject keeps its prior
        // value.
        if (Annotations.hasName(src, "PAGE_SELECTION_CHANGED_SUBJECT")) {
            presenter.refreshSubject = (io.reactivex.subjects.Subject) Annotations.getByName(src, "PAGE_SELECTION_CHANGED_SUBJECT");
        }
    }

    public GameHotReviewBasicInjector() {
        // The only class key is GameRecoItemModel, and no string keys are added.
        classKeys.add(GameRecoItemModel.class);
    }

}
