/*
 * Injects SearchTypoPresenter with a required CorrectQuery and a required SearchCallback as
 * mQueryHolder. accept nulls both, and acceptWith throws IllegalArgumentException when either is
 * missing.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.CorrectQuery;
import com.velbeno.plugin.search.host.SearchCallback;

import java.util.HashSet;
import java.util.Set;

public final class SearchTypoPresenterInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classTypes = new HashSet();

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void accept(Object target) {
        SearchTypoPresenter t = (SearchTypoPresenter) target;
        t.mCorrectQuery = null;
        t.mQueryHolder = null;
    }

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void acceptWith(Object target, Object containers) {
        SearchTypoPresenter t = (SearchTypoPresenter) target;
        // CorrectQuery is resolved first, so a missing callback throws after mCorrectQuery has
        // already been replaced, leaving the target partly updated.
        Object foundItem = Annotations.get(containers, CorrectQuery.class);
        if (foundItem != null) {
            t.mCorrectQuery = (CorrectQuery) foundItem;
        } else {
            throw new IllegalArgumentException("mCorrectQuery 不能为空");
        }
        Object foundItem2 = Annotations.get(containers, SearchCallback.class);
        if (foundItem2 != null) {
            t.mQueryHolder = (SearchCallback) foundItem2;
        } else {
            throw new IllegalArgumentException("mDelegate 不能为空");
        }
    }

    /**
     * Records both required types in lookup order.
     */
    public SearchTypoPresenterInjector() {
        this.classTypes.add(CorrectQuery.class);
        this.classTypes.add(SearchCallback.class);
    }
}
