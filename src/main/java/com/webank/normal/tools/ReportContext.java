/*
 * Captures the app's application context, package name and version name once at construction, so
 * that later reports can read them as final fields.
 */
package com.webank.normal.tools;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app the face SDK reports for: its context, package name and version.
 */
public final class ReportContext {
    public final Context context;
    public final String packageName;
    public final String versionName;

    public ReportContext(Context context) {
        this.context = context.getApplicationContext();
        this.packageName = this.context.getPackageName();
        // This stays empty unless the package lookup succeeds, and a lookup failure is only
        // logged, not thrown.
        String version = "";
        try {
            PackageInfo info = this.context.getPackageManager().getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (Exception e) {
            LogUtil.warn("ReportContext", "no package info: " + e);
        }
        this.versionName = version;
    }
}
