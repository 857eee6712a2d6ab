/*
 * Rx consumer that ignores the emitted value and reports the permission name it was given at
 * construction to RequestSystemPermissionDialog.onPermissionGranted.
 */
package com.kwai.livepartner.live.fragment;

import io.reactivex.functions.Consumer;

final class PermissionGrantedConsumer implements Consumer {
  private final String permission;

  PermissionGrantedConsumer(String permission) {
    this.permission = permission;
  }

  @Override
  public final void accept(Object obj) {
    RequestSystemPermissionDialog.onPermissionGranted(this.permission);
  }
}
