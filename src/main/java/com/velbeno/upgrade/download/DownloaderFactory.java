/*
 * Creates Downloaders; registered through UpgradeManager.setDownloaderFactory.
 */
package com.velbeno.upgrade.download;

public interface DownloaderFactory {

  Downloader create();
}
