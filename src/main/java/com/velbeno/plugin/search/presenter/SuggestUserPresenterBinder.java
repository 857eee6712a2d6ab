/*
 * Wires a SuggestUserPresenter from an annotation registry source. acceptWith requires both a
 * SearchKeywordHost and a QUser, found by type, and throws IllegalArgumentException if either is
 * missing. The ADAPTER_POSITION holder is optional and is stored in the field pageSupplier. accept
 * nulls all three fields.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.plugin.search.host.SearchKeywordHost;

import java.util.HashSet;
import java.util.Set;

public final class SuggestUserPresenterBinder implements Receiver {
    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    @Override
    public final void accept(Object target) {
        SuggestUserPresenter host = (SuggestUserPresenter) target;
        host.searchHelper = null;
        host.pageSupplier = null;
        host.user = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        SuggestUserPresenter host = (SuggestUserPresenter) target;
        Object object = Annotations.get(source, SearchKeywordHost.class);
        if (object == null) {
            throw new IllegalArgumentException("mDelegate 不能为空");
        }
        host.searchHelper = (SearchKeywordHost) object;
        // Without ADAPTER_POSITION, pageSupplier keeps its previous value.
        if (Annotations.hasName(source, "ADAPTER_POSITION")) {
            host.pageSupplier = Annotations.getNamed(source, "ADAPTER_POSITION", Holder.class);
        }
        // This is checked after searchHelper and pageSupplier are set, so a missing QUser throws
        // with those two already written on the host.
        object = Annotations.get(source, QUser.class);
        if (object == null) {
            throw new IllegalArgumentException("mUser 不能为空");
        }
        host.user = (QUser) object;
    }

    public SuggestUserPresenterBinder() {
        this.types.add(SearchKeywordHost.class);
        this.keys.add("ADAPTER_POSITION");
        this.types.add(QUser.class);
    }
}
