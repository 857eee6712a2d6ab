/*
 * Injects the LivePlayCallerContext into a LiveAudienceFollowUserPresenter. acceptWith looks the
 * context up on the source through Annotations and stores it in livePlayCallerContext, and accept
 * clears that field. Both methods cast the target, so any other type throws ClassCastException.
 */
package com.velbeno.plugin.live.mvps.followuser;

import java.util.HashSet;
import java.util.Set;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;

public final class LiveAudienceFollowUserInjector implements Receiver {
    private final Set<String> injectedNames = new HashSet();
    private final Set<Class> injectedTypes = new HashSet();


    @Override
    public final void accept(Object target) {
        ((LiveAudienceFollowUserPresenter)target).livePlayCallerContext = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        LiveAudienceFollowUserPresenter presenter = (LiveAudienceFollowUserPresenter) target;
        LivePlayCallerContext context = Annotations.get(source, LivePlayCallerContext.class);
        // A missing context fails here instead of causing a null dereference later in onBind.
        if (context == null) {
            throw new IllegalArgumentException("mLivePlayCallerContext 不能为空");
        }
        presenter.livePlayCallerContext = context;
    }

    public LiveAudienceFollowUserInjector() {
        this.injectedTypes.add(LivePlayCallerContext.class);
    }
}
