/*
 * Injects SearchPresenter with its SearchFragment host and a boolean flag. accept resets
 * mSearchHost to null and mShowHotwordFirst to false. acceptWith requires the SearchFragment, and
 * copies the Boolean registered as SHOW_HISTORY_DIRECTLY into mShowHotwordFirst when present.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.search.SearchFragment;

import java.util.HashSet;
import java.util.Set;

public final class SearchPresenterInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classTypes = new HashSet();

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void accept(Object target) {
        SearchPresenter t = (SearchPresenter) target;
        t.mSearchHost = null;
        t.mShowHotwordFirst = false;
    }

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void acceptWith(Object target, Object containers) {
        SearchPresenter t = (SearchPresenter) target;
        Object foundItem = Annotations.get(containers, SearchFragment.class);
        if (foundItem != null) {
            t.mSearchHost = (SearchFragment) foundItem;
        } else {
            throw new IllegalArgumentException("mParentFragment 不能为空");
        }
        // When the name is absent, the flag keeps its prior value, which is false after accept. A
        // non-Boolean value would fail the cast.
        Object foundItem2 = Annotations.getByName(containers, "SHOW_HISTORY_DIRECTLY");
        if (foundItem2 != null) {
            t.mShowHotwordFirst = ((Boolean) foundItem2).booleanValue();
        }
    }

    /**
     * Records the SearchFragment type and the SHOW_HISTORY_DIRECTLY name.
     */
    public SearchPresenterInjector() {
        this.classTypes.add(SearchFragment.class);
        this.stringKeys.add("SHOW_HISTORY_DIRECTLY");
    }
}
