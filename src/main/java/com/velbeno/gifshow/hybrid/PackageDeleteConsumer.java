/*
 * Reacts to package events. A failed event clears the shared load flag; a deleted event removes
 * the package from the manager's registry and its stored entity from preferences. Other event
 * types are ignored.
 */
package com.velbeno.gifshow.hybrid;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.functions.Consumer;

public final class PackageDeleteConsumer implements Consumer<Object> {
  private final HybridManager manager;
  private final AtomicBoolean loadFlag;

  public PackageDeleteConsumer(HybridManager manager, AtomicBoolean loadFlag) {
    this.manager = manager;
    this.loadFlag = loadFlag;
  }

  @Override
  public final void accept(Object event) {
    // Accepts any Object but casts it, so it must be subscribed only to a stream of PackageEvent.
    HybridPackage.PackageEvent packageEvent = (HybridPackage.PackageEvent) event;
    if (packageEvent.eventType == 2) {
      loadFlag.set(false);
    } else if (packageEvent.eventType == 4) {
      // Forget the deleted package and its stored entity.
      HybridPackage hybridPackage = packageEvent.owner;
      if (hybridPackage != null) {
        manager.packages.remove(hybridPackage.name);
        manager.store.preferences.edit().remove(hybridPackage.name).apply();
      }
    }
  }
}
