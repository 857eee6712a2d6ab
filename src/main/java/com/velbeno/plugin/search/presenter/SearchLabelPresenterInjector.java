/*
 * Injects SearchLabelPresenter with an optional SearchCallback as moreListener and a required
 * SearchLabel. accept nulls both. acceptWith throws IllegalArgumentException only when the label
 * is missing.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.plugin.search.host.SearchCallback;

import java.util.HashSet;
import java.util.Set;

public final class SearchLabelPresenterInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classTypes = new HashSet();

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void accept(Object target) {
        SearchLabelPresenter t = (SearchLabelPresenter) target;
        t.moreListener = null;
        t.label = null;
    }

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void acceptWith(Object target, Object containers) {
        SearchLabelPresenter t = (SearchLabelPresenter) target;
        // Presence is tested with hasType, so a missing callback leaves moreListener unchanged
        // instead of throwing.
        if (Annotations.hasType(containers, SearchCallback.class)) {
            t.moreListener = Annotations.get(containers, SearchCallback.class);
        }
        // The label is read after the callback, so a missing label throws after moreListener may
        // already have been replaced.
        Object foundItem = Annotations.get(containers, SearchItem.SearchLabel.class);
        if (foundItem != null) {
            t.label = (SearchItem.SearchLabel) foundItem;
        } else {
            throw new IllegalArgumentException("mLabel 不能为空");
        }
    }

    /**
     * Records SearchLabel, the one required type.
     */
    public SearchLabelPresenterInjector() {
        this.classTypes.add(SearchItem.SearchLabel.class);
    }
}
