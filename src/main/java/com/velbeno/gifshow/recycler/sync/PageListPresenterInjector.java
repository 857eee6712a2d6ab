/*
 * Fills a PageListPresenter's page list, change subject and tips helper from an annotation
 * context, and clears all three in accept.
 */
package com.velbeno.gifshow.recycler.sync;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class PageListPresenterInjector implements Receiver {
    private final Set<String> injectKeys = new HashSet();
    private final Set<Class> injectClasses = new HashSet();

    @Override
    public final void accept(Object object) {
        PageListPresenter target = (PageListPresenter) object;
        target.pageList = null;
        target.pageListChanges = null;
        target.tipsHelper = null;
    }

    @Override
    public final void acceptWith(Object object, Object context) {
        PageListPresenter target = (PageListPresenter) object;
        Object obj = Annotations.getByName(context, "PAGE_LIST");
        // PAGE_LIST is optional: when the name yields null, pageList keeps its previous value.
        if (obj != null) {
            target.pageList = (PagedList) obj;
        }
        // The change subject is assigned only when the context has the name. Otherwise
        // pageListChanges stays as it was, and PageListPresenter.onBind skips the subscription if
        // it is null.
        if (Annotations.hasName(context, "PAGE_LIST_CHANGED_EVENT")) {
            target.pageListChanges = (PublishSubject) Annotations.getByName(context, "PAGE_LIST_CHANGED_EVENT");
        }
        obj = Annotations.get(context, RecyclerLoadListener.class);
        if (obj == null) {
            // The tips helper is required. By the time this throws, pageList and pageListChanges
            // may already have been set.
            throw new IllegalArgumentException("mTipsHelper 不能为空");
        }
        target.tipsHelper = (RecyclerLoadListener) obj;
    }

    public PageListPresenterInjector() {
        this.injectKeys.add("PAGE_LIST");
        this.injectClasses.add(RecyclerLoadListener.class);
    }
}
