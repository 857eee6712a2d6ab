/*
 * Fills and clears a SuggestKeywordPresenter's searchHelper, keyword and positionHolder from an
 * annotation registry source. acceptWith requires a SearchKeywordHost and throws
 * IllegalArgumentException without one. It copies keyword and the ADAPTER_POSITION holder only
 * when they are present. accept sets all three fields to null.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.search.host.SearchKeywordHost;

import java.util.HashSet;
import java.util.Set;

public final class SuggestKeywordPresenterBinder implements Receiver {
    /**
     * Records the names looked up by acceptWith; types records its single lookup by type.
     */
    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    @Override
    public final void accept(Object target) {
        SuggestKeywordPresenter host = (SuggestKeywordPresenter) target;
        host.searchHelper = null;
        host.keyword = null;
        host.positionHolder = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        SuggestKeywordPresenter host = (SuggestKeywordPresenter) target;
        Object object = Annotations.get(source, SearchKeywordHost.class);
        // This is thrown before any field is written, so a failed bind leaves the host untouched.
        if (object == null) {
            throw new IllegalArgumentException("mDelegate 不能为空");
        }
        host.searchHelper = (SearchKeywordHost) object;
        object = Annotations.getByName(source, "keyword");
        // A missing keyword leaves the previous value in place unless accept ran first.
        if (object != null) {
            host.keyword = (String) object;
        }
        if (Annotations.hasName(source, "ADAPTER_POSITION")) {
            host.positionHolder = Annotations.getNamed(source, "ADAPTER_POSITION", Holder.class);
        }
    }

    public SuggestKeywordPresenterBinder() {
        this.types.add(SearchKeywordHost.class);
        this.keys.add("keyword");
        this.keys.add("ADAPTER_POSITION");
    }
}
