/*
 * Fills or clears the caller-context field of a LiveAnchorInfoPresenter for the annotation
 * registry. accept sets the field to null. acceptWith looks up a LivePlayCallerContext in the
 * supplied annotation object and assigns it, throwing IllegalArgumentException when none is found.
 */
package com.velbeno.plugin.live.mvps.anchorinfo;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;

import java.util.HashSet;
import java.util.Set;

public final class AnchorInfoInjector implements Receiver {
    private final Set<String> keys = new HashSet();
    /**
     * The constructor adds LivePlayCallerContext, the one class this injector reads.
     */
    private final Set<Class> classes = new HashSet();

    public AnchorInfoInjector() {
        this.classes.add(LivePlayCallerContext.class);
    }

    @Override
    public final void accept(Object target) {
        ((LiveAnchorInfoPresenter) target).callerContext = null;
    }

    @Override
    public final void acceptWith(Object target, Object anno) {
        Object livePlayCallerContext = Annotations.get(anno, LivePlayCallerContext.class);
        // Rejecting a missing context here keeps the presenter from binding with a null
        // callerContext, which its onBind dereferences at once.
        if (livePlayCallerContext == null) {
            throw new IllegalArgumentException("mLivePlayCallerContext 不能为空");
        }
        ((LiveAnchorInfoPresenter) target).callerContext = (LivePlayCallerContext) livePlayCallerContext;
    }
}
