/*
 * Injects SearchTagPresenter with an optional SearchCallback as mQueryHolder, a required
 * SearchPage and SearchItem, and an optional TagItem named searchTag. accept nulls all four.
 * Missing required values throw IllegalArgumentException.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.entity.TagItem;
import com.velbeno.plugin.search.SearchPage;
import com.velbeno.plugin.search.host.SearchCallback;

import java.util.HashSet;
import java.util.Set;

public final class SearchTagPresenterInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classTypes = new HashSet();

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void accept(Object target) {
        SearchTagPresenter t = (SearchTagPresenter) target;
        t.mQueryHolder = null;
        t.mSearchPage = null;
        t.mItem = null;
        t.mTagItem = null;
    }

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void acceptWith(Object target, Object containers) {
        SearchTagPresenter t = (SearchTagPresenter) target;
        // hasType makes the callback optional, so its absence never throws and leaves mQueryHolder
        // unchanged.
        if (Annotations.hasType(containers, SearchCallback.class)) {
            t.mQueryHolder = Annotations.get(containers, SearchCallback.class);
        }
        // SearchPage is checked before SearchItem. A missing item therefore throws after
        // mQueryHolder and mSearchPage have already been replaced.
        Object foundItem2 = Annotations.get(containers, SearchPage.class);
        if (foundItem2 != null) {
            t.mSearchPage = (SearchPage) foundItem2;
        } else {
            throw new IllegalArgumentException("mPage 不能为空");
        }
        Object foundItem3 = Annotations.get(containers, SearchItem.class);
        if (foundItem3 != null) {
            t.mItem = (SearchItem) foundItem3;
        } else {
            throw new IllegalArgumentException("mSearchItem 不能为空");
        }
        // A null tag lookup keeps mTagItem's current value.
        Object foundItem4 = Annotations.getByName(containers, "searchTag");
        if (foundItem4 != null) {
            t.mTagItem = (TagItem) foundItem4;
        }
    }

    /**
     * Records the two required types and the searchTag name.
     */
    public SearchTagPresenterInjector() {
        this.classTypes.add(SearchPage.class);
        this.classTypes.add(SearchItem.class);
        this.stringKeys.add("searchTag");
    }
}
