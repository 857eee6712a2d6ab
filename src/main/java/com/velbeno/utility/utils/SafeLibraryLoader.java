/*
 * Loads a native library through ReLinker, using the app context and version from AppConfig.
 * Errors are logged and thrown again to the caller.
 */
package com.velbeno.utility.utils;

import android.content.Context;
import android.os.Build;

import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;
import com.velbeno.utility.AppConfig;
import com.velbeno.utility.Log;

import java.util.Locale;

public final class SafeLibraryLoader {
    public static void loadLibrary(String str) {
        Context context = AppConfig.context;
        String version = String.valueOf(AppConfig.version);
        ReLinkerInstance reLinker = ReLinker.recursively();
        // Below API 23 (except on gionee devices) the library is loaded without a version
        if (Build.VERSION.SDK_INT < 23 && !Build.MANUFACTURER.toLowerCase(Locale.US).contains("gionee")) {
            // force() makes ReLinker load the library again even if it was loaded before.
            reLinker.force();
            version = null;
        }
        if (Build.VERSION.SDK_INT < 18) {
            reLinker.recursively();
        }
        try {
            reLinker.loadLibrary(context, str, version);
        } catch (IllegalArgumentException e) {
            Log.e("SafelyLibraryLoader", e.toString());
            // Both errors are logged under the same tag and rethrown; the UnsatisfiedLinkError
            // carries only the message text, not the original stack.
            throw new IllegalArgumentException(e);
        } catch (UnsatisfiedLinkError e) {
            Log.e("SafelyLibraryLoader", e.toString());
            throw new UnsatisfiedLinkError(e.toString());
        }
    }
}
