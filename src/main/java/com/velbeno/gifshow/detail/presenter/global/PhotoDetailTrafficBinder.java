/*
 * Injects the slide play Holder from a registry into a PhotoDetailTrafficPresenter, and accept
 * clears it back to null. The value is optional: when the name is missing, acceptWith leaves the
 * field as it was.
 */
package com.velbeno.gifshow.detail.presenter.global;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;

import java.util.HashSet;
import java.util.Set;

public final class PhotoDetailTrafficBinder implements Receiver {

    private final Set<String> injectionKeys = new HashSet<>();
    private final Set<Class> injectionTypes = new HashSet<>();

    public PhotoDetailTrafficBinder() {
        injectionKeys.add("DETAIL_ENABLE_SLIDE_PLAY");
    }

    @Override
    public final void accept(Object target) {
        ((PhotoDetailTrafficPresenter) target).slidePlayEnabled = null;
    }

    @Override
    public final void acceptWith(Object target, Object registry) {
        PhotoDetailTrafficPresenter casted = (PhotoDetailTrafficPresenter) target;
        // The presenter's onBind calls get on this Holder, so binding without this entry leaves
        // the field null and fails there.
        if (Annotations.hasName(registry, "DETAIL_ENABLE_SLIDE_PLAY")) {
            casted.slidePlayEnabled = Annotations.getNamed(registry, "DETAIL_ENABLE_SLIDE_PLAY",
                Holder.class);
        }
    }
}
