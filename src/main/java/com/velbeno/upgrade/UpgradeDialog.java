/*
 * Contract for the upgrade dialog: createView builds the view and keeps the DialogListener, bind
 * fills it, and dismiss tears it down. Taps go back through DialogListener, and download progress
 * arrives through ProgressListener.
 */
package com.velbeno.upgrade;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.velbeno.upgrade.model.DialogInfo;

public interface UpgradeDialog {

  View createView(@NonNull Activity activity, @NonNull LayoutInflater inflater, @NonNull DialogListener listener);

  /**
   * state follows the controller: 0 idle, 1 downloading, 2 downloaded.
   */
  void bind(@NonNull DialogInfo info, int state);

  void dismiss();

  interface DialogListener {

    void onConfirm();

    void onCancel();

    void onInstall();

    void addProgressListener(ProgressListener listener);

    void removeProgressListener(ProgressListener listener);
  }

  interface ProgressListener {

    void onProgress(int progress);

    void onComplete(boolean success);
  }
}
