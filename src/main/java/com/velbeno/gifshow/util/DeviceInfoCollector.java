package com.velbeno.gifshow.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smile.gifshow.AppPreferences;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.Log;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Collects, once per install, what the home feed's first request reports about the device: the
 * installed apps and the phone ids (when the phone-state permission is held). The result waits in
 * encodedInfo (Base64 of a JSON object) until the feed request has carried it; HomeVideoPageList
 * then marks each part uploaded and clears it.
 */
public class DeviceInfoCollector {
  public volatile String encodedInfo;
  public volatile boolean packagesCollected;
  public volatile boolean networkInfoCollected;

  /**
   * True while some part has not been uploaded yet.
   */
  public static boolean needsDeviceInfoCollection() {
    return !AppPreferences.isHotPageUploadAppList() || !AppPreferences.isHomeHotApiHasUploadedImeis();
  }

  public synchronized void collectDeviceInfo(Context context) {
    if (!needsDeviceInfoCollection()) {
      return;
    }
    JsonObject info = new JsonObject();
    try {
      if (!AppPreferences.isHotPageUploadAppList()) {
        JsonArray packages = new JsonArray();
        List<PackageInfo> installed = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : installed) {
          packages.add(packageInfo.packageName);
        }
        info.add("packages", packages);
        packagesCollected = true;
      }
      if (!AppPreferences.isHomeHotApiHasUploadedImeis()
          && PermissionHelper.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
        info.addProperty("imei", AppUtils.getImei(context));
        info.addProperty("imsi", AppUtils.getImsi(context));
        networkInfoCollected = true;
      }
    } catch (Throwable throwable) {
      Log.d("@", "fail to collect device info", throwable);
    }
    if (info.size() > 0) {
      encodedInfo = Base64.encodeToString(info.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
  }
}
