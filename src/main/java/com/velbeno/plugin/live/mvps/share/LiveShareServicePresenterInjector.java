/*
 * Injects the shared LivePlayCallerContext into a LiveShareServicePresenter and later clears it.
 * acceptWith looks the context up by class in the supplied args and throws
 * IllegalArgumentException when none is found, so the presenter never receives a null context this
 * way. accept sets the field back to null.
 */
package com.velbeno.plugin.live.mvps.share;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;

import java.util.HashSet;
import java.util.Set;

public final class LiveShareServicePresenterInjector implements Receiver {
    private final Set<String> names;
    private final Set<Class> classes;

    @Override
    public final void acceptWith(Object object, Object args) {
        LiveShareServicePresenter target = (LiveShareServicePresenter) object;
        Object value = Annotations.get(args, LivePlayCallerContext.class);
        if (value == null) {
            throw new IllegalArgumentException("mLivePlayCallerContext 不能为空");
        }
        target.callerContext = (LivePlayCallerContext) value;
    }

    @Override
    public final void accept(Object object) {
        ((LiveShareServicePresenter) object).callerContext = null;
    }

    public LiveShareServicePresenterInjector() {
        this.names = new HashSet();
        this.classes = new HashSet();
        // Declares the single type this injector reads from the args in acceptWith.
        this.classes.add(LivePlayCallerContext.class);
    }
}
