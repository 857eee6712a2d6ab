/*
 * Reports whether the home screen launcher already lists an entry titled with this app's name. It
 * finds the launcher's settings provider by scanning installed packages for a provider guarded by
 * the launcher READ_SETTINGS permission, falling back to a fixed launcher2 or launcher3 authority
 * by API level. It then queries that provider's favorites table for the title. Every failure,
 * including a missing provider or a denied query, is logged and reported as false.
 */
package com.velbeno.gifshow.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;

import java.util.List;

public final class LauncherShortcutHelper {
    /**
     * Checks the launcher's favorites for an entry titled with the app name.
     */
    public static boolean hasLauncherShortcut() {
        boolean found;
        try {
            ContentResolver contentResolver = GifshowApplication.getAppContext().getContentResolver();
            StringBuilder stringBuilder = new StringBuilder();
            String findProviderAuthority = findProviderAuthority(GifshowApplication.getAppContext(), "com.android.launcher.permission.READ_SETTINGS");
            stringBuilder.append("content://");
            // No provider found: API levels below 19 use the launcher2 authority, later ones
            // launcher3.
            if (TextUtils.isEmpty(findProviderAuthority)) {
                if (Build.VERSION.SDK_INT < 19) {
                    stringBuilder.append("com.android.launcher2.settings");
                } else {
                    stringBuilder.append("com.android.launcher3.settings");
                }
            } else {
                stringBuilder.append(findProviderAuthority);
            }
            stringBuilder.append("/favorites?notify=true");
            // The selection binds the localized app name as the title argument, so a shortcut with
            // any other label is not found.
            Cursor query = contentResolver.query(Uri.parse(stringBuilder.toString()), new String[]{"title"}, "title=? ", new String[]{GifshowApplication.getAppContext().getString(R.string.kwai_app_name)}, null);
            // A null cursor, as returned for an unknown provider, counts as no shortcut.
            found = query != null && query.getCount() > 0;
            if (query != null && !query.isClosed()) {
                query.close();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            found = false;
        }
        return found;
    }

    // Authority of the first installed provider guarded by the given permission.
    private static String findProviderAuthority(Context context, String str) {
        // Packages whose provider list is null are skipped, so the lookup relies on the flag
        // passed here to fill in providers.
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(8);
        if (installedPackages == null || installedPackages.isEmpty()) {
            return null;
        }
        for (PackageInfo packageInfo : installedPackages) {
            ProviderInfo[] providerInfoArr = packageInfo.providers;
            if (providerInfoArr != null && providerInfoArr.length > 0) {
                for (ProviderInfo providerInfo : providerInfoArr) {
                    // Either permission may match, read checked first; the first match in package
                    // order is returned.
                    if (str.equals(providerInfo.readPermission)) {
                        return providerInfo.authority;
                    }
                    if (str.equals(providerInfo.writePermission)) {
                        return providerInfo.authority;
                    }
                }
            }
        }
        return null;
    }
}
