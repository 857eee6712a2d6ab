/*
 * Fills the live-context field of a fragment lifecycle presenter from a caller object. accept sets
 * that field to null. acceptWith looks up the value the caller stored under the name key and casts
 * it to the live model. It assigns the value only when one is found, so a missing value leaves the
 * field as it was and raises no error.
 */
package com.velbeno.plugin.live.mvps.lifecycle;

public final class FragmentLifecycleInjector implements com.smile.gifshow.annotation.registry.Receiver
{
    private final java.util.Set<String>  injectedKeys    = new java.util.HashSet<String>();
    private final java.util.Set<Class>   injectedClasses = new java.util.HashSet<Class>();

    public FragmentLifecycleInjector()
    {
        // Records the single name that acceptWith looks up; the class set is left empty.
        injectedKeys.add("LIVE_BASIC_CONTEXT");
    }

    @Override
    public final void accept(Object target)
    {
        final com.velbeno.plugin.live.mvps.lifecycle.FragmentLifecyclePresenter  presenter;

        presenter = (com.velbeno.plugin.live.mvps.lifecycle.FragmentLifecyclePresenter)target;
        presenter.liveContext = null;
    }

    @Override
    public final void acceptWith(Object target, Object caller )
    {
        final com.velbeno.plugin.live.mvps.lifecycle.FragmentLifecyclePresenter  presenter;
        final Object  liveContext;

        presenter = (com.velbeno.plugin.live.mvps.lifecycle.FragmentLifecyclePresenter)target;
        liveContext = com.smile.gifshow.annotation.registry.Annotations.getByName( caller, "LIVE_BASIC_CONTEXT" );
        // A null lookup skips the assignment, so onBind would then read whatever value the field
        // already held.
        if (liveContext != null)
            presenter.liveContext
                       = (com.velbeno.plugin.live.mvps.LiveAnchorModel)liveContext;
    }
}
