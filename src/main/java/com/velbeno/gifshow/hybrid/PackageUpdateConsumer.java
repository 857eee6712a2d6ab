/*
 * Finishes an update run based on the shared load flag. If the flag is still true, the manager's
 * version is persisted as the config version and a successful upgrade is reported. Otherwise a
 * failed upgrade is reported and the in-memory version is set to the value passed in as
 * packageName, leaving the stored version unchanged.
 */
package com.velbeno.gifshow.hybrid;

import com.smile.gifshow.AppPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.functions.Consumer;

public final class PackageUpdateConsumer implements Consumer<Object> {
  private final HybridManager manager;
  private final AtomicBoolean loadFlag;
  private final String packageName;

  public PackageUpdateConsumer(HybridManager manager, AtomicBoolean loadFlag, String packageName) {
    this.manager = manager;
    this.loadFlag = loadFlag;
    this.packageName = packageName;
  }

  @Override
  public final void accept(Object success) {
    // The consumed value is ignored; only loadFlag decides which branch runs.
    if (loadFlag.get()) {
      AppPreferences.setHybridConfigVersion(manager.version);
      HybridReporter.reportHybridUpgrade(packageName, manager.version, true);
    } else {
      HybridReporter.reportHybridUpgrade(packageName, manager.version, false);
      manager.version = packageName;
    }
  }
}
