/*
 * Runs the presenter Receiver that PresenterRegistry.lookup finds for the target's runtime class,
 * either with no data through run or with an AccessorRegistry built for the call through runWith.
 * The public accessors registry is reused: each runWith clears it and refills it with
 * defaultAccessors and then the call's data, so readers see only the latest call's bindings.
 */
package com.smile.gifmaker.mvps.utils.binder;

import android.support.annotation.NonNull;

import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.registry.PresenterRegistry;
import com.smile.gifshow.annotation.registry.Receiver;
import com.smile.gifshow.annotation.registry.Trigger;

public final class ObjectBinder implements Trigger {

  private final Object target;
  private final Receiver dispatcher;
  public final AccessorRegistry accessors = new AccessorRegistry();
  public final AccessorRegistry defaultAccessors = new AccessorRegistry();
  private boolean dispatched;

  public ObjectBinder(@NonNull Object o) {
    target = o;
    dispatcher = PresenterRegistry.lookup(target.getClass());
  }

  @Override
  public final void run() {
    dispatched = false;
    dispatcher.accept(target);
  }

  @Override
  public final void runWith(Object... datum) {
    // A lone AccessorRegistry argument is merged as it is instead of being passed through
    // BinderRegistry.
    if (datum != null && datum.length == 1 && datum[0] instanceof AccessorRegistry) {
      if (defaultAccessors.byName.isEmpty() && defaultAccessors.byType.isEmpty()) {
        accessors.clear();
        accessors.merge((AccessorRegistry) datum[0]);
      } else {
        accessors.clear();
        accessors.merge(defaultAccessors);
        accessors.merge((AccessorRegistry) datum[0]);
      }
    } else {
      accessors.clear();
      accessors.merge(defaultAccessors);
      if (datum != null) {
        for (Object data : datum) {
          // Each element must be non-null, since its runtime class selects the binder that writes
          // it into accessors.
          BinderRegistry.findOrDefault(data.getClass()).bindInto(accessors, data);
        }
      }
    }
    dispatcher.acceptWith(target, accessors);
    dispatched = true;
  }
}
