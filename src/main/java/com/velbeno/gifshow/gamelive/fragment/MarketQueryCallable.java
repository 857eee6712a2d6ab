/*
 * Builds the list of app stores for the popup's game. It queries the package manager with two
 * market URIs, one searching by the game name and one for the package's details page, and merges
 * the two results with mergeAppStores.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.content.pm.PackageManager;

import com.velbeno.gifshow.GifshowApplication;

import java.util.List;
import java.util.concurrent.Callable;

final class MarketQueryCallable implements Callable {
  private final GameDownloadPopupFragment fragment;

  MarketQueryCallable(final GameDownloadPopupFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object call() {
    GameDownloadPopupFragment gameDownloadPopupFragment = this.fragment;
    PackageManager pm = GifshowApplication.getAppContext().getPackageManager();
    List searched = GameDownloadPopupFragment.queryAppStores(("market://search?q=" + gameDownloadPopupFragment.gameInfo.mGameName), pm);
    List detailed = GameDownloadPopupFragment.queryAppStores(("market://details?id=" + gameDownloadPopupFragment.gameInfo.mPackageName), pm);
    return GameDownloadPopupFragment.mergeAppStores(searched, detailed);
  }
}
