/*
 * Injects the play caller context into a live play lifecycle presenter. accept sets the field to
 * null. acceptWith fetches the caller's context by its class and throws IllegalArgumentException
 * when none is found. As a result, a presenter filled through acceptWith never holds a null
 * context. The class set names the one type this receiver resolves, and the name set is left
 * empty.
 */
package com.velbeno.plugin.live.mvps.lifecycle;

public final class LivePlayLifecycleInjector implements com.smile.gifshow.annotation.registry.Receiver
{
    private final java.util.Set<String>  injectedKeys    = new java.util.HashSet<String>();
    private final java.util.Set<Class>   injectedClasses = new java.util.HashSet<Class>();

    public LivePlayLifecycleInjector()
    {
        // The lookup in acceptWith is by type, not by name.
        injectedClasses.add(com.velbeno.plugin.live.mvps.LivePlayCallerContext.class);
    }

    @Override
    public final void accept(Object target)
    {
        final com.velbeno.plugin.live.mvps.lifecycle.LivePlayLifecyclePresenter presenter;

        presenter = (com.velbeno.plugin.live.mvps.lifecycle.LivePlayLifecyclePresenter)target;
        presenter.playCallerContext = null;
    }

    @Override
    public final void acceptWith(Object target, Object caller )
    {
        final com.velbeno.plugin.live.mvps.lifecycle.LivePlayLifecyclePresenter  presenter;
        final Object  playCallerContext;

        presenter = (com.velbeno.plugin.live.mvps.lifecycle.LivePlayLifecyclePresenter)target;
        playCallerContext = com.smile.gifshow.annotation.registry.Annotations.get(caller,
                                                                com.velbeno.plugin.live.mvps.LivePlayCallerContext.class);
        // Fails here instead of leaving the field null, because the presenter's onBind writes to
        // the context without a null check.
        if (playCallerContext == null)
            throw new IllegalArgumentException("mLivePlayCallerContext 不能为空");
        
        // The cast throws ClassCastException if the stored value has a different type.
        presenter.playCallerContext = (com.velbeno.plugin.live.mvps.LivePlayCallerContext)playCallerContext;
    }
}
