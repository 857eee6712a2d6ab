/*
 * Fills and clears the adapter and fragment fields of an AdapterSyncPresenter from an annotation
 * context. acceptWith looks each value up by name and casts it, and accept resets both to null.
 */
package com.velbeno.gifshow.recycler.sync;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

import java.util.HashSet;
import java.util.Set;

public final class AdapterSyncInjector implements Receiver {
    private final Set<String> injectKeys = new HashSet();
    private final Set<Class> injectClasses = new HashSet();

    @Override
    public final void accept(Object object) {
        AdapterSyncPresenter target = (AdapterSyncPresenter) object;
        // Both fields go back to null, so the presenter's next onBind needs acceptWith to have run
        // again first, since onBind dereferences adapter.
        target.adapter = null;
        target.fragment = null;
    }

    @Override
    public final void acceptWith(Object object, Object context) {
        AdapterSyncPresenter target = (AdapterSyncPresenter) object;
        Object obj = Annotations.getByName(context, "ADAPTER");
        // A name missing from the context keeps the field's current value instead of overwriting
        // it with null.
        if (obj != null) {
            target.adapter = (RecyclerAdapter) obj;
        }
        obj = Annotations.getByName(context, "FRAGMENT");
        if (obj != null) {
            target.fragment = (BaseRecyclerListFragment) obj;
        }
    }

    public AdapterSyncInjector() {
        this.injectKeys.add("ADAPTER");
        this.injectKeys.add("FRAGMENT");
    }
}
