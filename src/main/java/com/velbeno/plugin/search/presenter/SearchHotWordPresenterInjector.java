/*
 * Injects SearchHotWordPresenter with a HotWordClickListener, the hot-word data and an
 * adapter-position holder. accept nulls all three. acceptWith throws IllegalArgumentException when
 * either required type is missing, and sets position only when ADAPTER_POSITION is registered.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.SearchHotWordData;
import com.velbeno.plugin.search.fragment.HotWordClickListener;

import java.util.HashSet;
import java.util.Set;

public final class SearchHotWordPresenterInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classTypes = new HashSet();

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void accept(Object target) {
        SearchHotWordPresenter t = (SearchHotWordPresenter) target;
        t.hotWordListener = null;
        t.hotWordData = null;
        t.position = null;
    }

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void acceptWith(Object target, Object containers) {
        SearchHotWordPresenter t = (SearchHotWordPresenter) target;
        // The listener is resolved before the data, so missing hot-word data throws after
        // hotWordListener has already changed.
        Object foundItem2 = Annotations.get(containers, HotWordClickListener.class);
        if (foundItem2 != null) {
            t.hotWordListener = (HotWordClickListener) foundItem2;
        } else {
            throw new IllegalArgumentException("mDelegate 不能为空");
        }
        Object foundItem3 = Annotations.get(containers, SearchHotWordData.class);
        if (foundItem3 != null) {
            t.hotWordData = (SearchHotWordData) foundItem3;
        } else {
            throw new IllegalArgumentException("mHotWordData 不能为空");
        }
        // Keeps the Holder so the position can be read when it is needed. An absent name leaves
        // position unchanged.
        if (Annotations.hasName(containers, "ADAPTER_POSITION")) {
            t.position = Annotations.getNamed(containers, "ADAPTER_POSITION", Holder.class);
        }
    }

    /**
     * Records the two types and the one name that acceptWith looks up.
     */
    public SearchHotWordPresenterInjector() {
        this.classTypes.add(HotWordClickListener.class);
        this.classTypes.add(SearchHotWordData.class);
        this.stringKeys.add("ADAPTER_POSITION");
    }
}
