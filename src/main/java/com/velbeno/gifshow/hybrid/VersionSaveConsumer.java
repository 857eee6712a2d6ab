/*
 * Reports a failed upgrade with newVersion and the manager's current version, then sets the
 * manager's in-memory version to newVersion without persisting it; the consumed value is ignored.
 */
package com.velbeno.gifshow.hybrid;

import io.reactivex.functions.Consumer;

public final class VersionSaveConsumer implements Consumer<Object> {
  private final HybridManager manager;
  private final String newVersion;

  public VersionSaveConsumer(HybridManager manager, String newVersion) {
    this.manager = manager;
    this.newVersion = newVersion;
  }

  @Override
  public final void accept(Object t) {
    HybridReporter.reportHybridUpgrade(newVersion, manager.version, false);
    manager.version = newVersion;
  }
}
