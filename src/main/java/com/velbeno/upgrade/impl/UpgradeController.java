/*
 * Drives the upgrade flow behind the dialog: it acts as the DialogListener, starts the APK
 * download, and turns downloader callbacks into main-thread tasks. Those tasks reach state,
 * dialogInfo and listeners through DownloadListenerImpl.controller. state is 0 idle, 1 downloading
 * and 2 downloaded. Downloader callbacks and dismissDialog act only while the downloading flag is
 * true. The APK goes to the public Downloads folder under a name that onInstall rebuilds to find
 * it.
 */
package com.velbeno.upgrade.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.velbeno.upgrade.UpgradeCompletion;
import com.velbeno.upgrade.UpgradeDialog;
import com.velbeno.upgrade.UpgradeDialog.DialogListener;
import com.velbeno.upgrade.UpgradeDialog.ProgressListener;
import com.velbeno.upgrade.download.DownloadListener;
import com.velbeno.upgrade.download.Downloader;
import com.velbeno.upgrade.model.DialogInfo;
import com.velbeno.upgrade.model.UpgradeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class UpgradeController implements DialogListener {

  /**
   * Both the download and onInstall use this folder, so they agree on where the APK lives.
   */
  private static final File downloadDir = Environment
      .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
  /**
   * The dialog view adds itself here while it shows progress; the posted tasks iterate this list
   * on the main thread.
   */
  final List<ProgressListener> listeners = new ArrayList<>();
  /**
   * Main-looper handler that moves downloader events and dismiss notifications onto the UI thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  UpgradeInfo upgradeInfo;
  DialogInfo dialogInfo;
  UpgradeDialog dialog;
  /**
   * Gate for every downloader callback and for dismissDialog; dismissDialog clears it, so any
   * later callback is dropped.
   */
  boolean downloading;
  int state = 0;
  Downloader downloader;
  UpgradeCompletion completion;
  /**
   * Id returned by startDownload; -1 before any download.
   */
  private int downloadId = -1;
  DismissListener dismissListener;

  @Override
  public final void addProgressListener(ProgressListener listener) {
    listeners.add(listener);
  }

  @Override
  public final void removeProgressListener(ProgressListener listener) {
    listeners.remove(listener);
  }

  @Override
  public final void onConfirm() {
    // When useMarket is set and MarketUtils.isInstalled returns true, nothing is downloaded:
    // DialogManager.show runs and the dialog is dismissed.
    if (dialogInfo.useMarket) {
      boolean installed = MarketUtils.isInstalled(
          UpgradeEnvironment.activityProvider.getApplication().getPackageName());
      if (installed) {
        DialogManager.show();
        dismissDialog();
        return;
      }
    }

    // A repeated confirm during a download returns here, so at most one download starts at a time.
    if (state == 1) { // on downloading
      return;
    }

    for (ProgressListener listener : listeners) {
    }

    // Set before the download starts, so a confirm arriving during startDownload already hits the
    // check above.
    state = 1;
    // Passed as showNotification, so an optional update requests a notification and a forced one
    // doesn't; e.g. forceUpdate false gives true. forceReDownload is always true.
    boolean silent = !dialogInfo.forceUpdate;
    downloadId = downloader.startDownload(dialogInfo.downloadUrl, downloadDir.getAbsolutePath(),
        getApkFileName(), silent, true, new DownloadListenerImpl());
    if (!dialogInfo.forceUpdate) {
      DialogManager.show();
    }
  }

  @Override
  public final void onCancel() {
    // Only optional updates can be cancelled; for a forced update this does nothing and the dialog
    // stays.
    if (!dialogInfo.forceUpdate) {
      DialogManager.show();
      dismissDialog();
    }
  }

  @Override
  public final void onInstall() {
    final File file = new File(downloadDir, getApkFileName());
    // Returns quietly if the APK is missing or no Activity is available.
    if (!file.exists()) {
      return;
    }
    final Activity activity = UpgradeEnvironment.activityProvider.getActivity();
    if (activity == null) {
      return;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
      Intent install = new Intent(Intent.ACTION_VIEW, uri);
      install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
      install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      activity.startActivity(install);
    } else {
      Intent install = new Intent(Intent.ACTION_VIEW);
      install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      install
          .setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
      activity.startActivity(install);
    }

  }

  /**
   * DialogManager.Host adapter that reads the controller's live fields, so each getter returns the
   * current value rather than a snapshot.
   */
  final class DialogListenerImpl implements DialogManager.Host {

    @Override
    public final DialogInfo getDialogInfo() {
      return dialogInfo;
    }

    @Override
    public final UpgradeDialog getDialog() {
      return dialog;
    }

    @Override
    public final DialogListener getListener() {
      return UpgradeController.this;
    }

    @Override
    public final int getState() {
      return state;
    }
  }

  /**
   * Posts each downloader event as a task to the main handler, so state and UI change only on that
   * thread.
   */
  final class DownloadListenerImpl implements DownloadListener {

    // Lets the posted tasks reach the enclosing controller.
    final UpgradeController controller = UpgradeController.this;

    @Override
    public final void onProgress(int percent) {
      if (downloading) {
        handler.post(new ProgressNotifyTask(this, percent));
      }
    }

    @Override
    public final void onStart() {
      if (downloading) {
        handler.post(new DownloadStartTask(this));
      }
    }

    @Override
    public final void onError(Throwable error) {
      if (downloading) {
        new StringBuilder("UpgradeDialog-DownListener:onError:").append(error.getMessage());
        handler.post(new DownloadErrorTask(this));
      }
    }

    @Override
    public final void onFinish() {
      if (downloading) {
        handler.post(new DownloadFinishTask(this));
      }
    }

    @Override
    public final void onCancel() {
      if (downloading) {
        handler.post(new DownloadCancelTask(this));
      }
    }
  }

  /**
   * Package name plus version with no separator, then .apk; e.g. package a.b and version 2.1 give
   * a.b2.1.apk.
   */
  private String getApkFileName() {
    return UpgradeEnvironment.activityProvider.getApplication().getPackageName()
        + dialogInfo.version + ".apk";
  }

  /**
   * Acts at most once per download: it clears downloading and, if a dismiss listener is set, posts
   * DismissTask. A second call finds downloading false and does nothing.
   */
  final void dismissDialog() {
    if (downloading) {
      downloading = false;
      if (dismissListener != null) {
        handler.post(new DismissTask(this));
      }
    }
  }
}
