/*
 * Turns app-scheme and web links into intents or direct actions. resolveIntent first rewrites a
 * kwai scheme to ksgz, prefers an activity inside this app, then falls back to a web page or, if
 * allowed, another app. openInternalLink and bringToFront2 act on the link themselves by matching
 * it against fixed ksgz prefixes, and return whether they handled it. buildUri produces kwai links
 * that resolveIntent will rewrite.
 */
package com.velbeno.gifshow.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.webview.WebViewActivity;

import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class DeepLinkHelper {
    /**
     * lookingAt() is used with these patterns, so each one matches only at the start of the
     * string, not anywhere in it.
     */
    private static final Pattern BRING_TO_FRONT_PATTERN = Pattern.compile("ksgz://action/bringToFront(/.*)?");
    private static final Pattern HOME_PATTERN = Pattern.compile("ksgz://home(/.*)?");
    private static final Pattern LIVE_AUTH_PATTERN = Pattern.compile("ksgz://live/authenticate(/.*)?");

    /**
     * getQueryParameter throws on opaque URIs such as mailto:x, so failures are only logged; an
     * empty or absent tag leaves the stored value unchanged.
     */
    public static void reportPmTag(Uri uri) {
        try {
            String queryParameter = uri.getQueryParameter("pm_tag");
            if (!TextUtils.isEmpty(queryParameter)) {
                AppPreferences.setPromoteTag(queryParameter);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Defaults: web URLs open in the in-app web view and other apps' activities are not returned.
     */
    public static Intent resolveIntent(Context context, Uri uri) {
        return resolveIntent(context, uri, true, false);
    }

    /**
     * Resolves the link to an activity of this app, otherwise to a web page for network URLs
     * or, when allowed, to another app's activity.
     */
    public static Intent resolveIntent(Context context, Uri uri, boolean openWebUrl, boolean allowOtherApps) {
        Intent intent = null;
        if (uri == null) {
            return intent;
        }
        uri = uri.toString().startsWith("kwai") ? Uri.parse(uri.toString().replaceFirst("kwai", "ksgz")) : uri;
        try {
            intent = Intent.parseUri(uri.toString(), 3);
            // Clearing component, selector and the URI-grant flags means the parsed link can
            // neither name an explicit target nor carry permission grants; only the resolution
            // below picks the activity.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            List queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 65536);
            if (queryIntentActivities != null && !queryIntentActivities.isEmpty()) {
                Iterator it = queryIntentActivities.iterator();
                while (it.hasNext()) {
                    ResolveInfo resolveInfo = (ResolveInfo) it.next();
                    // The first resolved activity that belongs to this package wins and is made
                    // explicit.
                    if (context.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                        intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        return intent;
                    }
                }
            }
            // Web fallback is checked before other apps, so a network URL that no activity in this
            // app handles opens in the web view even when allowOtherApps is true.
            if (openWebUrl && URLUtil.isNetworkUrl(uri.toString())) {
                reportPmTag(uri);
                return new WebViewActivity.Builder(context, uri.toString()).build();
            } else if (allowOtherApps && queryIntentActivities != null && !queryIntentActivities.isEmpty()) {
                return intent;
            } else {
                return null;
            }
        } catch (URISyntaxException e) {
            return intent;
        }
    }

    /**
     * Accepts both schemes because buildUri emits kwai while the patterns use ksgz; a URI without
     * a scheme gives false.
     */
    public static boolean isKwaiScheme(Uri uri) {
        return "ksgz".equals(uri.getScheme()) || "kwai".equals(uri.getScheme());
    }

    /**
     * Returns false unless the link begins with the bringToFront action; it then moves the first
     * running task whose base activity is in this package to the front.
     */
    public static boolean bringToFront2(Context context, Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.toString()) || !BRING_TO_FRONT_PATTERN.matcher(uri.toString()).lookingAt()) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : activityManager.getRunningTasks(Integer.MAX_VALUE)) {
            if (runningTaskInfo.baseActivity.getPackageName().equals(context.getPackageName())) {
                activityManager.moveTaskToFront(runningTaskInfo.id, 1);
                return true;
            }
        }
        return false;
    }

    public static boolean openInternalLink(Context context, Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return false;
        }
        if (HOME_PATTERN.matcher(uri.toString()).lookingAt()) {
            context.startActivity(new Intent(context, HomeActivity.class).setData(uri));
            return true;
        }
        if (LIVE_AUTH_PATTERN.matcher(uri.toString()).lookingAt()) {
            context.startActivity(WebViewActivity.createBuilderForKey(context, "live/auth").build());
            return true;
        }
        return false;
    }

    public static Uri buildUri(String str, String... strArr) {
        android.net.Uri.Builder builder = new android.net.Uri.Builder();
        builder.scheme("kwai").authority(str);
        for (int i = 0; i < strArr.length; i++) {
            builder.appendPath(strArr[i]);
        }
        return builder.build();
    }
}
