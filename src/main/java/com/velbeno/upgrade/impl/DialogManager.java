package com.velbeno.upgrade.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.velbeno.upgrade.UpgradeDialog;
import com.velbeno.upgrade.UpgradeDialog.DialogListener;
import com.velbeno.upgrade.model.DialogInfo;

/**
 * Puts the upgrade dialog of one host on screen at a time, over the current activity.
 */
final class DialogManager {

  private static Host sHost;
  private static Dialog sWindow;

  private DialogManager() {
  }

  interface Host {

    DialogInfo getDialogInfo();

    UpgradeDialog getDialog();

    DialogListener getListener();

    int getState();
  }

  /**
   * Opens the host's dialog over the current activity. Returns what closes it again, or null when
   * there is no activity to show it on.
   */
  static DismissListener show(final Host host) {
    Activity activity = UpgradeEnvironment.activityProvider.getActivity();
    if (activity == null || activity.isFinishing()) {
      return null;
    }
    close();
    final UpgradeDialog upgradeDialog = host.getDialog();
    View view = upgradeDialog.createView(activity, activity.getLayoutInflater(), host.getListener());
    final Dialog window = new Dialog(activity);
    window.requestWindowFeature(Window.FEATURE_NO_TITLE);
    window.setContentView(view);
    window.setCanceledOnTouchOutside(false);
    window.setCancelable(!host.getDialogInfo().forceUpdate);
    window.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public final void onCancel(DialogInterface dialog) {
        host.getListener().onCancel();
      }
    });
    sHost = host;
    sWindow = window;
    upgradeDialog.bind(host.getDialogInfo(), host.getState());
    window.show();
    return new DismissListener() {
      @Override
      public final void onDismiss() {
        upgradeDialog.dismiss();
        if (sWindow == window) {
          close();
        } else {
          window.dismiss();
        }
      }
    };
  }

  /**
   * Shows the current host's dialog in the host's present state (after the user's answer has
   * changed it).
   */
  static void show() {
    if (sHost != null) {
      sHost.getDialog().bind(sHost.getDialogInfo(), sHost.getState());
    }
  }

  private static void close() {
    if (sWindow != null && sWindow.isShowing()) {
      sWindow.dismiss();
    }
    sWindow = null;
    sHost = null;
  }
}
