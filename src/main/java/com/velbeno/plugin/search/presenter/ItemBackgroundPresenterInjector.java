/*
 * Fills ItemBackgroundPresenter.background from the injection containers. accept resets it to 0,
 * and acceptWith copies the Integer registered under ITEM_BACKGROUND_DRAWABLE.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;

import java.util.HashSet;
import java.util.Set;

public final class ItemBackgroundPresenterInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classTypes = new HashSet();

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void accept(Object target) {
        ((ItemBackgroundPresenter) target).background = 0;
    }

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void acceptWith(Object target, Object containers) {
        ItemBackgroundPresenter t = (ItemBackgroundPresenter) target;
        // Without that name the field keeps its current value, which is 0 if accept ran first.
        if (Annotations.hasName(containers, "ITEM_BACKGROUND_DRAWABLE")) {
            t.background = ((Integer) Annotations.getByName(containers, "ITEM_BACKGROUND_DRAWABLE")).intValue();
        }
    }
}
