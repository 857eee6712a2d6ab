/*
 * Injects the shared LivePlayCallerContext into LiveGuessUnionPresenter's callerContext field, and
 * clears that field again. acceptWith looks the context up from the primary object and throws
 * IllegalArgumentException when none is found. accept sets the field back to null. The class key
 * set names this single required type.
 */
package com.velbeno.plugin.live.mvps.guess;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;

import java.util.HashSet;
import java.util.Set;

public final class LiveGuessUnionPresenterInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    /**
     * Binding fails fast here, because the presenter dereferences callerContext throughout onBind.
     */
    @Override
    public final void acceptWith(Object object, Object objPrimary) {
        LiveGuessUnionPresenter liveGuessUnionPresenter = (LiveGuessUnionPresenter) object;
        Object objSecondary = Annotations.get(objPrimary, LivePlayCallerContext.class);
        if (objSecondary != null) {
            liveGuessUnionPresenter.callerContext = (LivePlayCallerContext) objSecondary;
            return;
        }
        throw new IllegalArgumentException("mLivePlayCallerContext 不能为空");
    }

    @Override
    public final void accept(Object object) {
        ((LiveGuessUnionPresenter) object).callerContext = null;
    }

    public LiveGuessUnionPresenterInjector() {
        this.classKeys.add(LivePlayCallerContext.class);
    }
}
