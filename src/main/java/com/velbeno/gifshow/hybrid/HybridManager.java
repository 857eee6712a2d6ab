/*
 * Keeps the process-wide registry of hybrid packages, keyed by package name, and turns a server
 * update response into per-package work. The single instance loads stored entities through
 * HybridPackageStore when it is built, and keeps only names that resolve to a folder inside the
 * hybrid directory. applyUpdate filters the response, adds a DELETE config for each known package
 * the response omits, and emits every entry. updatePackage is then called for each entry: it
 * creates or refreshes the HybridPackage, saves its entity and returns its prepare stream. The
 * methods here that touch packages after construction lock on the map itself.
 */
package com.velbeno.gifshow.hybrid;

import android.os.Build.VERSION_CODES;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.HybridPackageConfig;
import com.velbeno.gifshow.entity.HybridUpdateResponse;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.utility.AppUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class HybridManager {
  /**
   * Computed once per instance from three checks: Lollipop or later, the external storage write
   * permission, and the hybrid preference switch. When false, getPackage returns null and
   * hasPackage returns false, even though packages is still filled.
   */
  public final boolean enabled = AppUtils.isSdkAtLeast(VERSION_CODES.LOLLIPOP) && PermissionHelper
      .hasPermission(GifshowApplication.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
      && AppPreferences.isEnableHybrid();
  /**
   * Starts as the stored config version; applyUpdate overwrites it with the response version
   * before any package is processed, and the update consumers read or reset it afterwards.
   */
  public String version;
  HybridPackageStore          store;

  private HybridManager() {
    packages.clear();
    store = new HybridPackageStore();
    //noinspection ConstantConditions
    for (Map.Entry<String, HybridPackageEntity> entry : store.loadAll().entrySet()) {
      // Stored keys whose path escapes the hybrid directory, such as "../x", are skipped, so no
      // HybridPackage is built for them.
      if (!isWithinHybridDir(entry.getKey())) {
        continue;
      }
      HybridPackage hybridPackage = new HybridPackage(entry.getKey(), entry.getValue());
      packages.put(hybridPackage.name, hybridPackage);
    }
    version = getVersion();
  }

  public static String getVersion() {
    return AppPreferences.getHybridConfigVersion();
  }

  /**
   * Resolves the name against the hybrid directory using canonical paths. "a/../b" passes, while
   * "../b" or "a/../../b" fails. The trailing separator in the prefix check rejects sibling
   * folders such as "../hybrid2/x" and the directory itself, because "." resolves to base and not
   * to base plus a separator. Any IOException while canonicalizing counts as outside.
   */
  private static boolean isWithinHybridDir(String packageName) {
    if (packageName == null || packageName.isEmpty()) {
      return false;
    }
    try {
      String base = GifshowApplication.hybridDir.getCanonicalPath();
      String target = new File(GifshowApplication.hybridDir, packageName).getCanonicalPath();
      return target.startsWith(base + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  private static volatile HybridManager sInstance;

  /**
   * Double-checked locking; because sInstance is volatile, a thread that sees it non-null also
   * sees the fully built instance.
   */
  public static HybridManager getInstance() {
    if (sInstance == null) {
      synchronized (HybridManager.class) {
        if (sInstance == null) {
          sInstance = new HybridManager();
        }
      }
    }
    return sInstance;
  }

  /**
   * Mutates resp.mConfigs in place, so both the removals and the added DELETE entries are visible
   * to whoever holds the response; the map must be non-null and support removal through its key
   * iterator.
   */
  public final ObservableSource<Map.Entry<String, HybridPackageConfig>> applyUpdate(HybridUpdateResponse resp) {
    version = resp.mVersion;

    Map<String, HybridPackageConfig> configs = resp.mConfigs;

    // Drop packages whose names do not map to a folder inside the hybrid directory.
    Iterator<String> names = configs.keySet().iterator();
    while (names.hasNext()) {
      if (!isWithinHybridDir(names.next())) {
        names.remove();
      }
    }

    // Mark all unspecified packages for deletion.
    synchronized (packages) {
      // Example: stored packages {a, b} and response {b, c} emit b and c, plus a with LoadType
      // DELETE.
      for (String packageName : packages.keySet()) {
        if (!configs.containsKey(packageName)) {
          HybridPackageConfig config = new HybridPackageConfig();
          config.mLoadType = HybridPackageConfig.LoadType.DELETE;
          configs.put(packageName, config);
        }
      }
    }

    return Observable.fromIterable(configs.entrySet());
  }

  /**
   * A name not yet known gets a fresh entity and is registered first. The new config then replaces
   * the stored one and is saved before prepare runs, while the entity's mTag keeps the last
   * installed tag; download compares the two.
   */
  public final ObservableSource<HybridPackage.PackageEvent> updatePackage(Map.Entry<String, HybridPackageConfig> config) {
    synchronized (packages) {
      HybridPackage hybridPackage = packages.get(config.getKey());
      if (hybridPackage == null) {
        HybridPackageEntity entity = new HybridPackageEntity();
        entity.mConfig = config.getValue();
        hybridPackage = new HybridPackage(config.getKey(), entity);
        packages.put(config.getKey(), hybridPackage);
      }
      hybridPackage.entity.mConfig = config.getValue();
      getInstance()
          .savePackage(hybridPackage.name, hybridPackage.entity);
      // prepare runs under the packages lock. DELETE and LAZY configs clear files right here,
      // while EAGER returns a stream whose download starts only on subscription.
      return hybridPackage.prepare(false);
    }
  }

  final Map<String, HybridPackage> packages = new HashMap<>();

  /**
   * Overwrites the JSON entity stored under the package name; apply() writes to disk
   * asynchronously, so the write is not yet durable when this returns.
   */
  final void savePackage(String packageName, HybridPackageEntity entity) {
    store.preferences.edit().putString(packageName, ApiGsonConfig.typeAdaptedGson.toJson(entity)).apply();
  }

  public final HybridPackage getPackage(String name) {
    if (!enabled) return null;
    synchronized (packages) {
      return packages.get(name);
    }
  }

  final boolean hasPackage(String packageName) {
    synchronized (packages) {
      return enabled && packages.get(packageName) != null;
    }
  }
}
