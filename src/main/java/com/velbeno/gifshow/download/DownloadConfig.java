package com.velbeno.gifshow.download;

import com.velbeno.download.DownloadNotificationConfig;

/** The app's download settings: notifications show the app's launcher icon. */
public class DownloadConfig extends DownloadNotificationConfig {
  public DownloadConfig() {
    super(0);
  }
}
