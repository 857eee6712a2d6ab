package com.kwai.kanas;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.kuaishou.protobuf.log.stat.nano.StatMessages.PageInfo;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.page.PageData;
import com.kwai.kanas.util.StringUtils;

/**
 * What the SDK knows about the app and device it runs in.
 */
public final class ClientInfo {
  private static String sAppVersion;

  private ClientInfo() {
  }

  /**
   * The device's ANDROID_ID, or "" when the system has none.
   */
  public static String getAndroidId(Context context) {
    try {
      return StringUtils.nullToEmpty(
          Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * The product name for a numeric platform. No platform number names a product of its own, so
   * this is "" and the config's build() then asks for productName.
   */
  public static String getProductName(int platform) {
    return "";
  }

  /**
   * The page as stat events carry it; null when there is no page.
   */
  public static PageInfo buildPageInfo(PageData pageData) {
    if (pageData == null) {
      return null;
    }
    Page page = pageData.page;
    PageInfo pageInfo = new PageInfo();
    pageInfo.name = StringUtils.nullToEmpty(page.name());
    pageInfo.identity = StringUtils.nullToEmpty(page.identity());
    pageInfo.params = StringUtils.nullToEmpty(page.params());
    pageInfo.details = StringUtils.nullToEmpty(page.details());
    pageInfo.status = page.status() == null ? 0 : page.status();
    pageInfo.pageType = page.pageType();
    return pageInfo;
  }

  public static String getModel() {
    return StringUtils.nullToEmpty(Build.MANUFACTURER) + "(" + StringUtils.nullToEmpty(Build.MODEL) + ")";
  }

  public static String getOsVersion() {
    return "ANDROID_" + Build.VERSION.RELEASE;
  }

  /**
   * The app's versionName, read once.
   */
  public static String getAppVersion(Context context) {
    if (sAppVersion == null) {
      try {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        sAppVersion = StringUtils.nullToEmpty(info.versionName);
      } catch (Exception e) {
        sAppVersion = "";
      }
    }
    return sAppVersion;
  }
}
