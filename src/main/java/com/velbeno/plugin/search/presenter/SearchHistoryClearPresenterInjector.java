/*
 * Supplies SearchHistoryClearPresenter with the list fragment registered under FRAGMENT. accept
 * clears recyclerFragment, and acceptWith sets it when the lookup is non-null.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

import java.util.HashSet;
import java.util.Set;

public final class SearchHistoryClearPresenterInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classTypes = new HashSet();

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void accept(Object target) {
        ((SearchHistoryClearPresenter) target).recyclerFragment = null;
    }

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void acceptWith(Object target, Object containers) {
        SearchHistoryClearPresenter t = (SearchHistoryClearPresenter) target;
        Object foundItem = Annotations.getByName(containers, "FRAGMENT");
        // A missing fragment is not an error here. The field keeps its prior value, which is null
        // if accept ran first.
        if (foundItem != null) {
            t.recyclerFragment = (BaseRecyclerListFragment) foundItem;
        }
    }

    /**
     * FRAGMENT is the only name key recorded.
     */
    public SearchHistoryClearPresenterInjector() {
        this.stringKeys.add("FRAGMENT");
    }
}
