package com.kwai.livepartner.live.fragment;

import io.reactivex.functions.Consumer;

/**
 * Ignores the emitted value and reads the dialog's switches again.
 */
final class PermissionRefreshConsumer implements Consumer {
  private final RequestSystemPermissionDialog dialog;

  PermissionRefreshConsumer(RequestSystemPermissionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void accept(Object obj) {
    this.dialog.refreshSwitches();
  }
}
