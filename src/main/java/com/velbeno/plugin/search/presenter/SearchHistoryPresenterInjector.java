/*
 * Injects SearchHistoryPresenter with a keyword listener, the history entry data and an
 * adapter-position holder. accept nulls all three. acceptWith requires the SearchKeywordListener
 * and SearchHistoryData types, and takes the ADAPTER_POSITION holder only when that name is
 * registered.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.widget.search.SearchHistoryData;
import com.velbeno.plugin.search.fragment.SearchKeywordListener;

import java.util.HashSet;
import java.util.Set;

public final class SearchHistoryPresenterInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classTypes = new HashSet();

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void accept(Object target) {
        SearchHistoryPresenter t = (SearchHistoryPresenter) target;
        t.historyListener = null;
        t.historyData = null;
        t.position = null;
    }

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void acceptWith(Object target, Object containers) {
        SearchHistoryPresenter t = (SearchHistoryPresenter) target;
        // The listener is checked first, so a missing SearchHistoryData throws after
        // historyListener has already been replaced.
        Object foundItem2 = Annotations.get(containers, SearchKeywordListener.class);
        if (foundItem2 != null) {
            t.historyListener = (SearchKeywordListener) foundItem2;
        } else {
            throw new IllegalArgumentException("mDelegate 不能为空");
        }
        Object foundItem3 = Annotations.get(containers, SearchHistoryData.class);
        if (foundItem3 != null) {
            t.historyData = (SearchHistoryData) foundItem3;
        } else {
            throw new IllegalArgumentException("mHistoryData 不能为空");
        }
        // The Holder object is kept rather than a copied int, so the presenter can read the item's
        // position later. Without the name, position keeps its prior value.
        if (Annotations.hasName(containers, "ADAPTER_POSITION")) {
            t.position = Annotations.getNamed(containers, "ADAPTER_POSITION", Holder.class);
        }
    }

    /**
     * Records the two required types and the position name, matching the lookups in acceptWith.
     */
    public SearchHistoryPresenterInjector() {
        this.classTypes.add(SearchKeywordListener.class);
        this.classTypes.add(SearchHistoryData.class);
        this.stringKeys.add("ADAPTER_POSITION");
    }
}
