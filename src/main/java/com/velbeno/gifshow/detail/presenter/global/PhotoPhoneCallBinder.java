/*
 * Injects the slide play Holder from a registry into a PhotoPhoneCallPresenter, and accept resets
 * it to null. acceptWith writes the field only when the registry has the name, so a missing entry
 * leaves the previous value.
 */
package com.velbeno.gifshow.detail.presenter.global;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;

import java.util.HashSet;
import java.util.Set;

public final class PhotoPhoneCallBinder implements Receiver {

    /**
     * Only one key and no types are recorded, matching the single field that acceptWith fills.
     */
    private final Set<String> injectionKeys = new HashSet<>();
    private final Set<Class> injectionTypes = new HashSet<>();

    public PhotoPhoneCallBinder() {
        injectionKeys.add("DETAIL_ENABLE_SLIDE_PLAY");
    }

    @Override
    public final void accept(Object target) {
        ((PhotoPhoneCallPresenter) target).slidePlayEnabled = null;
    }

    @Override
    public final void acceptWith(Object target, Object registry) {
        PhotoPhoneCallPresenter casted = (PhotoPhoneCallPresenter) target;
        if (Annotations.hasName(registry, "DETAIL_ENABLE_SLIDE_PLAY")) {
            casted.slidePlayEnabled = Annotations.getNamed(registry, "DETAIL_ENABLE_SLIDE_PLAY",
                Holder.class);
        }
    }
}
