/*
 * Lists installed packages as AppPackageInfo records with system and running flags, and builds a
 * language-country tag from the default locale. getInstalledApps collects the running package
 * names once, then checks each installed package against that set.
 */
package com.kwai.kanas.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.kuaishou.protobuf.log.applog.model.AppPackageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class PackageUtils {
    @android.support.annotation.NonNull
    public static List<AppPackageInfo> getInstalledApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedApps;
        // A RuntimeException from the package manager yields an empty list instead of failing, so
        // the result can be empty but is never null.
        try {
            installedApps = packageManager.getInstalledPackages(0);
        } catch (RuntimeException e) {
            installedApps = new ArrayList<>();
        }

        List<AppPackageInfo> result = new ArrayList<>();
        Set<String> runningPackages = getRunningPackageNames(context);
        for (PackageInfo appInfo : installedApps) {
            AppPackageInfo pkgInfo = new AppPackageInfo();
            // loadLabel resolves the display label through the package manager, one call per
            // package.
            pkgInfo.appName = appInfo.applicationInfo.loadLabel(packageManager).toString();
            pkgInfo.packageName = StringUtils.nullToEmpty(appInfo.packageName);
            pkgInfo.versionCode = appInfo.versionCode;
            pkgInfo.versionName = StringUtils.nullToEmpty(appInfo.versionName);
            // Counts as a system app only when flagged as system and not updated since, so a
            // preinstalled app that received an update reports false.
            pkgInfo.systemApp = (appInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    && (appInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;
            // Looked up in the set built once before the loop, instead of querying for each
            // package.
            pkgInfo.running = runningPackages.contains(pkgInfo.packageName);
            result.add(pkgInfo);
        }

        return result;
    }

    public static String getLocaleTag() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();

        // Only the country is lowercased: language zh with country CN gives zh-cn, and an empty
        // country gives just zh.
        return (StringUtils.isEmpty(country)) ? language : language + "-" + country.toLowerCase();
    }

    private static Set<String> getRunningPackageNames(Context context) {
        Set<String> result = new HashSet<>();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    // One process can host several packages, so every entry in pkgList is added
                    // and the set removes duplicates.
                    result.addAll(Arrays.asList(process.pkgList));
                }
            }
        }
        return result;
    }
}
