package com.velbeno.upgrade;

import android.app.Activity;
import android.support.annotation.a;
import android.view.LayoutInflater;
import android.view.View;

import com.velbeno.upgrade.model.DialogInfo;

public interface UpgradeDialog {

  View createView(@a Activity activity, @a LayoutInflater inflater, @a DialogListener listener);

  void bind(@a DialogInfo info, int state);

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
