/*
 * Sets or clears a RefreshPresenter's page list and refresh layout from an annotation context.
 */
package com.velbeno.gifshow.recycler.sync;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.widget.refresh.RefreshLayout;

import java.util.HashSet;
import java.util.Set;

public final class RefreshInjector implements Receiver {
    private final Set<String> injectKeys = new HashSet();
    private final Set<Class> injectClasses = new HashSet();

    @Override
    public final void accept(Object object) {
        RefreshPresenter target = (RefreshPresenter) object;
        target.pageList = null;
        target.refreshLayout = null;
    }

    @Override
    public final void acceptWith(Object object, Object context) {
        RefreshPresenter target = (RefreshPresenter) object;
        // Each field is written only when the context has that name or type. Otherwise it keeps
        // its value, such as the pageList the RefreshPresenter constructor took from the helper's
        // dataSource, or null after accept.
        if (Annotations.hasName(context, "PAGE_LIST")) {
            target.pageList = (PagedList) Annotations.getByName(context, "PAGE_LIST");
        }
        if (Annotations.hasType(context, RefreshLayout.class)) {
            target.refreshLayout = Annotations.get(context, RefreshLayout.class);
        }
    }
}
