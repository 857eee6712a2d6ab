/*
 * Fills a GameEditorPanelFragment.UneditablePresenter from an annotation source: acceptWith sets
 * its tag from the source's RecommendGameTag, and accept clears the tag back to null.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.RecommendGameTag;

import java.util.HashSet;
import java.util.Set;

public final class UneditablePresenterInjector implements Receiver {

    private final Set<String> fieldNames = new HashSet<>();

    private final Set<Class> injectableClasses = new HashSet<>();

    public UneditablePresenterInjector() {
        injectableClasses.add(RecommendGameTag.class);
    }

    @Override
    public final void accept(Object target) {
        GameEditorPanelFragment.UneditablePresenter presenter = (GameEditorPanelFragment.UneditablePresenter) target;
        presenter.tag = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        GameEditorPanelFragment.UneditablePresenter presenter = (GameEditorPanelFragment.UneditablePresenter) target;
        Object local = null;

        // A missing RecommendGameTag aborts with IllegalArgumentException and leaves the
        // presenter's existing tag untouched.
        local = Annotations.get(source, RecommendGameTag.class);
        if (local == null) {
            throw new IllegalArgumentException("recommendGameTag 不能为空");
        }
        presenter.tag = (RecommendGameTag) local;
    }
}
