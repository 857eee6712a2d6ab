/*
 * Injects the play caller context into an audience like presenter. accept sets the field to null.
 * acceptWith fetches the caller's context by its class and throws IllegalArgumentException when
 * none is found. It assigns the value only in the else branch, so a presenter filled this way
 * never holds a null context. The class set names the single type this receiver resolves.
 */
package com.velbeno.plugin.live.mvps.like;

public final class LiveLikeInjector implements com.smile.gifshow.annotation.registry.Receiver
{
    private final java.util.Set<String>  injectedKeys    = new java.util.HashSet<String>();
    private final java.util.Set<Class>   injectedClasses = new java.util.HashSet<Class>();

    public LiveLikeInjector()
    {
        // The lookup in acceptWith is by type; the name set stays empty.
        injectedClasses.add(com.velbeno.plugin.live.mvps.LivePlayCallerContext.class);
    }

    @Override
    public final void accept(Object target)
    {
        final com.velbeno.plugin.live.mvps.like.LiveAudienceLikePresenter  presenter;

        presenter = (com.velbeno.plugin.live.mvps.like.LiveAudienceLikePresenter)target;
        presenter.callerContext = null;
    }

    @Override
    public final void acceptWith(Object target, Object caller )
    {
        final com.velbeno.plugin.live.mvps.like.LiveAudienceLikePresenter  presenter;
        final Object                                                      callerContext;

        presenter = (com.velbeno.plugin.live.mvps.like.LiveAudienceLikePresenter)target;
        callerContext = com.smile.gifshow.annotation.registry.Annotations.get(caller,
                                                                com.velbeno.plugin.live.mvps.LivePlayCallerContext.class);
        // Fails here instead of leaving the field null, since onBind and the tap handlers
        // dereference callerContext without checks.
        if (callerContext == null)
            throw new IllegalArgumentException("mLivePlayCallerContext 不能为空");
        else
            presenter.callerContext
                       = (com.velbeno.plugin.live.mvps.LivePlayCallerContext)callerContext;
    }
}
