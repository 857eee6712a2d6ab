/*
 * Supplies the DownloadRequest service, registered through UpgradeManager.setUpgradeService.
 */
package com.velbeno.upgrade.download;

public interface UpgradeServiceProvider {

  DownloadRequest getService();
}
