/*
 * Injects or clears the two fields LivePendantPresenter needs from the annotation registry. accept
 * sets both to null. acceptWith copies the list stored under the name DETAIL_ATTACH_LISTENERS when
 * one is present, and the LivePlayCallerContext, which is mandatory and raises
 * IllegalArgumentException when absent.
 */
package com.velbeno.plugin.live.mvps.pendant;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LivePendantInjector implements Receiver {
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    public LivePendantInjector() {
        this.keys.add("DETAIL_ATTACH_LISTENERS");
        this.classes.add(LivePlayCallerContext.class);
    }

    @Override
    public final void accept(Object target) {
        LivePendantPresenter targetIml = (LivePendantPresenter) target;
        targetIml.attachListeners = null;
        targetIml.callerContext = null;
    }

    @Override
    public final void acceptWith(Object target, Object anno) {
        LivePendantPresenter targetIml = (LivePendantPresenter) target;
        Object attachListeners = Annotations.getByName(anno, "DETAIL_ATTACH_LISTENERS");
        // A missing listener list leaves the field unchanged instead of failing. The presenter's
        // onBind adds to this list without a null check, so binding still needs it.
        if (attachListeners != null) {
            targetIml.attachListeners = (List) attachListeners;
        }
        Object livePlayCallerContext = Annotations.get(anno, LivePlayCallerContext.class);
        if (livePlayCallerContext == null) {
            throw new IllegalArgumentException("mLivePlayCallerContext 不能为空");
        }
        targetIml.callerContext = (LivePlayCallerContext) livePlayCallerContext;
    }
}
