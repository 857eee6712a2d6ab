/*
 * Injects the LivePlayCallerContext into a LiveAudienceCommentsPresenter. acceptWith looks the
 * context up on the source through Annotations and stores it in callerContext, and accept clears
 * that field again. Both methods cast the target, so any other type throws ClassCastException.
 */
package com.velbeno.plugin.live.mvps.comments;

import java.util.HashSet;
import java.util.Set;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;

public final class LiveAudienceCommentsInjector implements Receiver {
    private final Set<String> injectedNames = new HashSet();
    private final Set<Class> injectedTypes = new HashSet();


    @Override
    public final void accept(Object target) {
        ((LiveAudienceCommentsPresenter) target).callerContext = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        LiveAudienceCommentsPresenter presenter = (LiveAudienceCommentsPresenter) target;
        LivePlayCallerContext context = Annotations.get(source, LivePlayCallerContext.class);
        // A missing context fails at once instead of leaving callerContext null for the listeners
        // that dereference it.
        if (context == null) {
            throw new IllegalArgumentException("mLivePlayCallerContext 不能为空");
        }
        presenter.callerContext  = context;
    }

    public LiveAudienceCommentsInjector() {
        this.injectedTypes.add(LivePlayCallerContext.class);
    }
}
