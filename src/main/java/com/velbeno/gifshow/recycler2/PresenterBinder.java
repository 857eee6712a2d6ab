/*
 * Fills an accessor registry for a PresenterHolder, so presenters can read and write the holder's
 * caller, model and position by name, and reach the holder itself by type. Each field is exposed
 * through an accessor that reads and writes the holder live. Non-null caller and model objects
 * also get their own registered binders applied. resolve must run before bindInto, since it loads
 * the delegate binder that bindInto calls.
 */
package com.velbeno.gifshow.recycler2;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.Bindings;

public final class PresenterBinder implements Binder2 {
  private Binder2 binder;

  @Override
  public final void bindInto(AccessorRegistry accessorRegistry, Object obj) {
    PresenterAdapter.PresenterHolder presenterHolder = (PresenterAdapter.PresenterHolder) obj;
    // Bindings registered for the holder class itself are applied first, before the named entries
    // below.
    binder.resolve().bindInto(accessorRegistry, presenterHolder);
    accessorRegistry.putByName("CALLER_CONTEXT", new Accessor<Object>() {
      @Override
      public final void set(Object obj) {
        presenterHolder.caller = obj;
      }

      @Override
      public final Object get() {
        return presenterHolder.caller;
      }
    });
    if (presenterHolder.caller != null) {
      BinderRegistry.findOrDefault(presenterHolder.caller.getClass()).bindInto(accessorRegistry, presenterHolder.caller);
    }
    accessorRegistry.putByName("DATA", new Accessor<Object>() {
      @Override
      public final void set(Object obj) {
        presenterHolder.model = obj;
      }

      @Override
      public final Object get() {
        return presenterHolder.model;
      }
    });
    if (presenterHolder.model != null) {
      BinderRegistry.findOrDefault(presenterHolder.model.getClass()).bindInto(accessorRegistry, presenterHolder.model);
    }
    accessorRegistry.putByName("POSITION", new Accessor() {
      @Override
      public final Object get() {
        return presenterHolder.position;
      }

      @Override
      public final void set(Object obj) {
        // The setter expects an Integer: any other value throws a ClassCastException, and null
        // throws on unboxing.
        presenterHolder.position = (Integer) obj;
      }
    });
    try {
      // An IllegalArgumentException from this registration is ignored, so bindInto still
      // completes.
      accessorRegistry.putByType(PresenterAdapter.PresenterHolder.class, new Accessor() {
        @Override
        public final Object get() {
          return presenterHolder;
        }
      });
    } catch (IllegalArgumentException e) {
    }
  }

  @Override
  public final Binder2<PresenterAdapter.PresenterHolder> resolve() {
    if (this.binder == null) {
      this.binder = BinderRegistry.findOrEmpty(PresenterAdapter.PresenterHolder.class);
    }
    return this;
  }

  @Override
  public final AccessorRegistry toRegistry(Object obj) {
    return Bindings.bind(this, obj);
  }
}
