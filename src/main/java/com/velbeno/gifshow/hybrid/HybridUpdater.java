package com.velbeno.gifshow.hybrid;

import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.HybridUpdateResponse;
import com.velbeno.gifshow.entity.HybridVersionResponse;
import com.velbeno.gifshow.entity.WebEntriesResponse;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.gifshow.retrofit.service.KwaiApiService;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Brings the web page entries and the offline packages up to the server's versions: the entry
 * list is saved as it comes; when the package config version differs from the one held, every
 * package of the new config is fetched (or dropped), and the new version is kept only when none
 * failed (PackageDeleteConsumer, PackageUpdateConsumer, VersionSaveConsumer).
 */
public final class HybridUpdater {

  private HybridUpdater() {
  }

  public static void checkUpdate() {
    final KwaiApiService api = GifshowApplication.getApiService();
    final WebEntryManager entryManager = WebEntryManager.getInstance();
    if (entryManager.enabled) {
      api.checkURLUpdate().map(new ResponseMapper<WebEntriesResponse>())
          .subscribe(new WebEntriesConsumer(entryManager), Functions.emptyConsumer());
    }
    final HybridManager manager = HybridManager.getInstance();
    if (!manager.enabled) {
      return;
    }
    api.fetchHybridVersion().map(new ResponseMapper<HybridVersionResponse>())
        .filter(response -> !TextUtils.equals(response.mVersion, manager.version))
        .flatMap(response -> api.checkHybridUpdate().map(new ResponseMapper<HybridUpdateResponse>()))
        .subscribe(HybridUpdater::applyUpdate, Functions.emptyConsumer());
  }

  static void applyUpdate(HybridUpdateResponse response) {
    final HybridManager manager = HybridManager.getInstance();
    final String oldVersion = manager.version;
    final AtomicBoolean loadFlag = new AtomicBoolean(true);
    Observable.wrap(manager.applyUpdate(response))
        .flatMap(manager::updatePackage)
        .doOnNext(new PackageDeleteConsumer(manager, loadFlag))
        .toList()
        .subscribe(new PackageUpdateConsumer(manager, loadFlag, oldVersion),
            new VersionSaveConsumer(manager, oldVersion));
  }
}
