/*
 * Implements the registry's Receiver so that a PhotoCountPresenter gets its SearchItem. classKeys
 * names SearchItem as the only type this receiver asks for, acceptWith looks that type up in the
 * supplied object and stores it on the target, and accept sets the field back to null.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.SearchItem;

import java.util.HashSet;
import java.util.Set;

// Injects the SearchItem into PhotoCountPresenter
public final class SearchItemInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    public SearchItemInjector() {
        this.classKeys.add(SearchItem.class);
    }

    @Override
    public final void accept(Object target) {
        ((PhotoCountPresenter) target).searchItem = null;
    }

    @Override
    public final void acceptWith(Object target, Object obj) {
        PhotoCountPresenter photoCountPresenter = (PhotoCountPresenter) target;
        Object searchItem = Annotations.get(obj, SearchItem.class);
        // A missing SearchItem is an error, so binding fails at once with IllegalArgumentException
        // instead of leaving the field null.
        if (searchItem == null) {
            throw new IllegalArgumentException("mSearchItem \u4e0d\u80fd\u4e3a\u7a7a");
        }
        photoCountPresenter.searchItem = (SearchItem) searchItem;
    }
}
