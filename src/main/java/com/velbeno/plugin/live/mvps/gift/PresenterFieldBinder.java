/*
 * Injects the LivePlayCallerContext into a LiveGiftPresenter. acceptWith fetches it from the
 * caller through Annotations.get and throws IllegalArgumentException when none is found, while
 * accept clears the field. The constructor registers LivePlayCallerContext in types, and names
 * stays empty.
 */
package com.velbeno.plugin.live.mvps.gift;

import java.util.HashSet;
import java.util.Set;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;

public final class PresenterFieldBinder implements Receiver {
    private final Set<String> names = new HashSet<>();
    private final Set<Class> types = new HashSet<>();

    @Override
    public final void accept(Object object) {
        ((LiveGiftPresenter) object).livePresenterContext = null;
    }

    @Override
    public final void acceptWith(Object object, Object caller) {
        LiveGiftPresenter presenter = (LiveGiftPresenter) object;
        Object field = Annotations.get(caller, LivePlayCallerContext.class);
        if (field != null) {
            // Returning here skips the throw below, which runs only when the caller supplies no
            // context.
            presenter.livePresenterContext = (LivePlayCallerContext) field;
            return;
        }
        throw new IllegalArgumentException("mLivePlayCallerContext 不能为空");
    }

    public PresenterFieldBinder() {
        this.types.add(LivePlayCallerContext.class);
    }
}
