/*
 * Injects and clears the dependencies of a SearchUserPresenter from an annotation registry source.
 * acceptWith looks up each value in the source, by type or by name, and writes it straight into
 * the presenter's fields. accept sets the same six fields to null. Every lookup by type is
 * mandatory and throws IllegalArgumentException when its value is absent, while every lookup by
 * name is optional.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.plugin.search.SearchPage;
import com.velbeno.plugin.search.host.SearchCallback;

import java.util.HashSet;
import java.util.Set;

public final class SearchUserPresenterBinder implements Receiver {
    /**
     * Records the names that acceptWith looks up, while types records the classes it looks up by
     * type; the constructor fills both sets.
     */
    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    @Override
    public final void accept(Object target) {
        SearchUserPresenter host = (SearchUserPresenter) target;
        host.mSearchCallback = null;
        host.mFragment = null;
        host.mSearchPage = null;
        host.mPositionHolder = null;
        host.mSearchItem = null;
        host.mUser = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        SearchUserPresenter host = (SearchUserPresenter) target;
        Object object = Annotations.get(source, SearchCallback.class);
        // The checks run in field order, so a missing SearchPage or SearchItem throws after the
        // earlier fields have already been written on the host.
        if (object == null) {
            throw new IllegalArgumentException("mDelegate 不能为空");
        }
        host.mSearchCallback = (SearchCallback) object;
        object = Annotations.getByName(source, "FRAGMENT");
        // When FRAGMENT is absent the field keeps whatever it held before, and only accept resets
        // it; the same holds for searchUser below.
        if (object != null) {
            host.mFragment = (BaseRecyclerListFragment) object;
        }
        object = Annotations.get(source, SearchPage.class);
        if (object == null) {
            throw new IllegalArgumentException("mPage 不能为空");
        }
        host.mSearchPage = (SearchPage) object;
        // Presence is tested with hasName rather than a null check, so the holder is assigned
        // whenever the name is registered in the source.
        if (Annotations.hasName(source, "ADAPTER_POSITION")) {
            host.mPositionHolder = Annotations.getNamed(source, "ADAPTER_POSITION", Holder.class);
        }
        object = Annotations.get(source, SearchItem.class);
        if (object == null) {
            throw new IllegalArgumentException("mSearchItem 不能为空");
        }
        host.mSearchItem = (SearchItem) object;
        object = Annotations.getByName(source, "searchUser");
        if (object != null) {
            host.mUser = (QUser) object;
        }
    }

    public SearchUserPresenterBinder() {
        this.types.add(SearchCallback.class);
        this.keys.add("FRAGMENT");
        this.types.add(SearchPage.class);
        this.keys.add("ADAPTER_POSITION");
        this.types.add(SearchItem.class);
        this.keys.add("searchUser");
    }
}
