/*
 * When the user toggles a permission switch, requests that permission through PermissionHelper and
 * maps the result with RequestSystemPermissionDialog.isPermissionGranted. It then passes the
 * stored switch, the grant state captured at construction, and the mapped result to
 * onPermissionResult. Errors go to a PermissionErrorConsumer, which gets the switch and its new
 * checked state.
 */
package com.kwai.livepartner.live.fragment;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.gifshow.widget.SlipSwitchButton;

final class PermissionSwitchListener implements SlipSwitchButton.OnSwitchChangeListener {
  private final RequestSystemPermissionDialog dialog;
  private final String permissionName;
  private final SlipSwitchButton switchButton;
  private final boolean granted;

  PermissionSwitchListener(RequestSystemPermissionDialog dialog, String permissionName,
          SlipSwitchButton switchButton, boolean granted) {
    this.dialog = dialog;
    this.permissionName = permissionName;
    this.switchButton = switchButton;
    this.granted = granted;
  }

  @Override
  public final void onSwitchChanged(SlipSwitchButton switchButton, boolean checked, boolean byUser) {
    RequestSystemPermissionDialog dialog = this.dialog;
    String permissionName = this.permissionName;
    // The lambdas use the stored switch held in this local, not the callback's switchButton
    // parameter.
    SlipSwitchButton switchButton2 = this.switchButton;
    boolean granted = this.granted;

    if (byUser) {
      PermissionHelper.requestPermission((GifshowActivity) dialog.getActivity(), permissionName)
          .map(RequestSystemPermissionDialog::isPermissionGranted)
          .subscribe(result -> RequestSystemPermissionDialog.onPermissionResult(switchButton2, granted, result),
                  new PermissionErrorConsumer(switchButton2, checked));
    }
  }
}
