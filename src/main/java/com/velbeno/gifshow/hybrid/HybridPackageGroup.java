/*
 * Links a web page URL to the hybrid packages it names, so they can be logged and refreshed.
 * fromUrl keeps the ids parsed from a matching URL, or returns the shared EMPTY group. report logs
 * a task event listing the URL, the web entries version and each named package, and forces a
 * download check on each package already registered. getTag yields a suffix when any named package
 * is available, and finish hands resultPackage and the name-to-package pairs to HybridReporter
 * once and then clears it.
 */
package com.velbeno.gifshow.hybrid;

import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.util.http.HttpUtil;
import com.velbeno.gifshow.webview.UrlMatcher;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.StringUtils;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HybridPackageGroup {
  /**
   * Has no package names, so report and getTag do nothing for it.
   */
  public static final HybridPackageGroup EMPTY = new HybridPackageGroup(new String[0], "");
  /**
   * Reads the log preference once at construction; for the static EMPTY, that happens when the
   * class loads.
   */
  public final                  boolean enabled      = AppPreferences.isHybridLogEnabled();
  public final                  String[]             packageNames;
  public final                  String               url;
  public                        ClientEvent.ResultPackage resultPackage;

  private HybridPackageGroup(String[] packageNames, String url) {
    this.packageNames = packageNames;
    this.url = url;
  }

  /**
   * Returns EMPTY both when the URL does not match and when it matches but carries no ids.
   */
  public static HybridPackageGroup fromUrl(String url) {
    if (UrlMatcher.matches(url)) {
      String[] hyIds = HttpUtil.parseHyIds(Uri.parse(url));
      if (ArrayUtils.isEmpty(hyIds)) {
        return EMPTY;
      }
      return new HybridPackageGroup(hyIds, url);
    }
    return EMPTY;
  }

  public final void report() {
    if (!ArrayUtils.isEmpty(packageNames)) {
      String url = this.url;
      HybridReporter.DetailHolder builder = new HybridReporter.DetailHolder();
      builder.detailPackage = new ClientTaskDetail.HybridDetailPackage();
      ClientTaskDetail.HybridUrlPackage urlPackage = new ClientTaskDetail.HybridUrlPackage();
      urlPackage.link = StringUtils.emptyIfNull(url);
      // Makes sure the WebEntryManager singleton exists before the static version read; the
      // returned instance is not used.
      WebEntryManager.getInstance();
      urlPackage.version = StringUtils.emptyIfNull(WebEntryManager.getWebVersion());
      builder.detailPackage.hybridUrlPackage = Collections.singletonList(urlPackage)
          .toArray(new ClientTaskDetail.HybridUrlPackage[0]);
      for (String name : packageNames) {
        HybridPackage pkg = HybridManager.getInstance().getPackage(name);
        // A name with no registered package, or any name while hybrid is disabled, is still
        // logged, with pkg null.
        builder.sourcePackages.add(HybridReporter.buildSourcePackage(name, pkg));
        if (pkg != null) {
          // Force a download check for every package the page uses.
          pkg.prepare(true).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        }
      }
      ContentEventInfo event = ContentEventInfo.of(7, 1014);
      ClientTaskDetail.TaskDetailPackage taskDetail = new ClientTaskDetail.TaskDetailPackage();
      // Source packages are collected in the loop and turned into an array only afterwards.
      builder.detailPackage.hybridSourcePackage = builder.sourcePackages
          .toArray(new ClientTaskDetail.HybridSourcePackage[0]);
      taskDetail.hybridDetailPackage = builder.detailPackage;
      event.taskDetailPackage = taskDetail;
      event.startX = 300;
      GifshowApplication.getLogManager().logTaskEvent(event);
    }
  }

  /**
   * For names {a, b}, returns " HyId/a,b" with a leading space as soon as one of them is
   * registered and hybrid is enabled; otherwise returns "".
   */
  public final String getTag() {
    if (!ArrayUtils.isEmpty(packageNames)) {
      for (String name : packageNames) {
        if (HybridManager.getInstance().hasPackage(name)) {
          return " HyId/" + TextUtils.join(",", packageNames);
        }
      }
    }
    return "";
  }

  /**
   * Does nothing unless resultPackage was set, and clearing it afterwards makes a second call
   * report nothing. Unregistered names are paired with null.
   */
  public final void finish(String tag, boolean success) {
    if (resultPackage != null) {
      // Map the package names to packages.
      List<Pair<String, HybridPackage>> packages = new ArrayList<>();
      for (String packageName : packageNames) {
        HybridPackage pkg = HybridManager.getInstance().getPackage(packageName);
        packages.add(new Pair<>(packageName, pkg));
      }
      HybridReporter.reportResult(resultPackage, tag, packages, success);
      resultPackage = null;
    }
  }
}
