package com.velbeno.download;

/**
 * How download notifications look: the small icon they show. An icon of 0 means the app's own
 * launcher icon.
 */
public class DownloadNotificationConfig {
  private final int mSmallIcon;

  public DownloadNotificationConfig(int smallIcon) {
    mSmallIcon = smallIcon;
  }

  public int getSmallIcon() {
    return mSmallIcon;
  }
}
