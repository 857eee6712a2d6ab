/*
 * Injects a LivePlayCallerContext into a LiveShieldMessagePresenter. acceptWith looks up the
 * context in the given object through Annotations.get and stores it on the presenter, while accept
 * sets the field back to null. injectedTypes records the single type this binder supplies, added
 * in the constructor.
 */
package com.velbeno.plugin.live;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;

import java.util.HashSet;
import java.util.Set;

public final class LiveShieldMessageBinder implements Receiver {
    private final Set<String> keys = new HashSet();
    private final Set<Class> injectedTypes = new HashSet();

    @Override
    public final void accept(Object obj) {
        LiveShieldMessagePresenter liveShieldMessagePresenter = (LiveShieldMessagePresenter) obj;
        liveShieldMessagePresenter.liveContext = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        LiveShieldMessagePresenter liveShieldMessagePresenter = (LiveShieldMessagePresenter) obj;
        Object obj3 = Annotations.get(obj2, LivePlayCallerContext.class);
        // A missing context fails fast with IllegalArgumentException instead of leaving the
        // presenter with a null field.
        if (obj3 == null) {
            throw new IllegalArgumentException("mLivePlayCallerContext 不能为空");
        }
        liveShieldMessagePresenter.liveContext = (LivePlayCallerContext) obj3;
    }

    public LiveShieldMessageBinder() {
        this.injectedTypes.add(LivePlayCallerContext.class);
    }
}
