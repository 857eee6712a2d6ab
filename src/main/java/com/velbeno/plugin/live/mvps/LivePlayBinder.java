/*
 * Binds the fields of a LivePlayCallerContext into an AccessorRegistry. resolve() finds the binder
 * registered for the context's class once, and bindInto() runs it before adding the anchor model
 * by name, the attach listeners by name and the context by type. resolve() must run before
 * bindInto(), because bindInto() uses the delegate it sets.
 */
package com.velbeno.plugin.live.mvps;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;

/**
 * Exposes a LivePlayCallerContext to the live room's presenters: the room's anchor model under
 * LIVE_BASIC_CONTEXT, its slide listeners under
 * DETAIL_ATTACH_LISTENERS and the context itself by type (read-only), after the bindings found for its
 * ancestors.
 */
public final class LivePlayBinder implements Binder2 {
  private Binder2 delegate;

  @Override
  public final void bindInto(AccessorRegistry registry, Object target) {
    // The target must be a LivePlayCallerContext, or this cast throws ClassCastException.
    final LivePlayCallerContext context = (LivePlayCallerContext) target;
    // Ancestor bindings go in first, before this context's own entries.
    delegate.resolve().bindInto(registry, context);
    // The accessor reads and writes the field on each call, so a model assigned later is seen by
    // the presenters.
    registry.putByName("LIVE_BASIC_CONTEXT", new Accessor<LiveAnchorModel>() {
      @Override
      public LiveAnchorModel get() {
        return context.anchorModel;
      }

      @Override
      public void set(LiveAnchorModel model) {
        context.anchorModel = model;
      }
    });
    // Only get is overridden, so the listener list reference can be read but not replaced through
    // the registry.
    registry.putByName("DETAIL_ATTACH_LISTENERS", new Accessor<java.util.List<com.velbeno.gifshow.detail.slideplay.SlidePlayListener>>() {
      @Override
      public java.util.List<com.velbeno.gifshow.detail.slideplay.SlidePlayListener> get() {
        return context.attachListeners;
      }
    });
    // An IllegalArgumentException from putByType is ignored, so the named bindings above stay in
    // place.
    try {
      registry.putByType(LivePlayCallerContext.class, new Accessor<LivePlayCallerContext>() {
        @Override
        public LivePlayCallerContext get() {
          return context;
        }
      });
    } catch (IllegalArgumentException e) {
    }
  }

  @Override
  public final Binder2<LivePlayCallerContext> resolve() {
    // The lookup runs only once; later calls reuse the delegate.
    if (delegate == null) {
      delegate = BinderRegistry.findOrEmpty(LivePlayCallerContext.class);
    }
    return this;
  }

  @Override
  public final AccessorRegistry toRegistry(Object target) {
    // Creates a registry for the target from this binder through Bindings.bind.
    return Bindings.bind(this, target);
  }
}
