/*
 * Injects the RecyclerView that LoadMorePresenter watches, looked up in the annotation context by
 * its class.
 */
package com.velbeno.gifshow.recycler.sync;

import android.support.v7.widget.RecyclerView;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;

import java.util.HashSet;
import java.util.Set;

public final class LoadMoreInjector implements Receiver {
    private final Set<String> injectKeys = new HashSet();
    private final Set<Class> injectClasses = new HashSet();

    @Override
    public final void accept(Object object) {
        ((LoadMorePresenter) object).recyclerView = null;
    }

    @Override
    public final void acceptWith(Object object, Object context) {
        LoadMorePresenter target = (LoadMorePresenter) object;
        Object obj = Annotations.get(context, RecyclerView.class);
        if (obj == null) {
            // A context without a RecyclerView fails here with IllegalArgumentException. After a
            // successful acceptWith, onBind can dereference recyclerView.
            throw new IllegalArgumentException("mRecyclerView 不能为空");
        }
        target.recyclerView = (RecyclerView) obj;
    }

    public LoadMoreInjector() {
        // Only the class is registered; no name key is used.
        this.injectClasses.add(RecyclerView.class);
    }
}
