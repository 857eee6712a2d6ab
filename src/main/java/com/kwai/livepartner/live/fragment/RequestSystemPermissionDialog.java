package com.kwai.livepartner.live.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.gifshow.widget.SlipSwitchButton;

/**
 * Shown when starting a live lacks one of the system permissions it needs (microphone,
 * location, storage, camera): one switch per permission shows whether it is held, and turning a
 * switch on asks the system for that permission. The switches are read again on every resume.
 */
public class RequestSystemPermissionDialog extends DialogFragment {
  static final String[] PERMISSIONS = {
      "android.permission.RECORD_AUDIO",
      "android.permission.ACCESS_COARSE_LOCATION",
      "android.permission.WRITE_EXTERNAL_STORAGE",
      "android.permission.CAMERA"};
  static final int[] SWITCH_IDS = {
      R.id.permission_record_audio_switch,
      R.id.permission_location_switch,
      R.id.permission_storage_switch,
      R.id.permission_camera_switch};

  private View mRootView;

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new Dialog(getActivity(), R.style.Theme_ListAlertDialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mRootView = inflater.inflate(R.layout.live_partner_request_permission_dialog, container, false);
    mRootView.findViewById(R.id.permission_close).setOnClickListener(v -> dismiss());
    for (int i = 0; i < PERMISSIONS.length; i++) {
      SlipSwitchButton switchButton = mRootView.findViewById(SWITCH_IDS[i]);
      boolean granted = PermissionHelper.hasPermission(getContext(), PERMISSIONS[i]);
      switchButton.setOnSwitchChangeListener(
          new PermissionSwitchListener(this, PERMISSIONS[i], switchButton, granted));
    }
    return mRootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshSwitches();
  }

  /** Sets each switch to whether its permission is held now, without asking for any. */
  final void refreshSwitches() {
    if (mRootView == null || getContext() == null) {
      return;
    }
    for (int i = 0; i < PERMISSIONS.length; i++) {
      SlipSwitchButton switchButton = mRootView.findViewById(SWITCH_IDS[i]);
      switchButton.setSwitch(PermissionHelper.hasPermission(getContext(), PERMISSIONS[i]), false);
    }
  }

  static Boolean isPermissionGranted(Permission permission) {
    return permission.granted;
  }

  /**
   * The switch shows the system's answer; a permission that was held before stays shown as held.
   */
  static void onPermissionResult(SlipSwitchButton switchButton, boolean grantedBefore, Boolean granted) {
    switchButton.setSwitch(grantedBefore || granted, false);
  }

  static void onPermissionGranted(String permission) {
    DebugLog.info("RequestSystemPermissionDialog", "permission_granted", permission);
  }
}
