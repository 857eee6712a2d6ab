/*
 * Provides the protector's source settings from the running app: the enable flag from preferences,
 * the directories to observe, the directory to scan, and a fixed set of keyword strings. Every
 * list-returning call builds a new list, so callers may modify the result. The context passed in
 * at construction is used for the cache directories, the data directory and the package name.
 */
package com.velbeno.gifshow.protector;

import android.content.Context;
import android.os.Environment;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.protector.config.ProtectorSource;
import com.velbeno.gifshow.util.FileCacheUtils;
import com.velbeno.utility.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ProtectorHost$1 implements ProtectorSource {
    final ProtectorHost host;
    final Context context;

    public ProtectorHost$1(ProtectorHost host, Context context) {
        this.host = host;
        this.context = context;
    }

    /**
     * Reports the enable-protector preference.
     */
    @Override
    public final boolean isEnabled() {
        return AppPreferences.isEnableProtector();
    }

    @Override
    public final List<File> getObserverFiles() {
        // Cache directories from FileCacheUtils come first, followed by the magic emoji and vf
        // directories from GifshowApplication.
        List<File> list = new ArrayList<File>();
        list.addAll(FileCacheUtils.getCacheDirs(context));
        list.add(GifshowApplication.magicEmojiDir);
        list.add(GifshowApplication.vfDir);
        return list;
    }

    @Override
    public final List<File> getScanFiles() {
        File dataDir = null;
        // Context.getDataDir exists only from API 24, so older platforms always take the fallback
        // below.
        if (AppUtils.isSdkAtLeast(24)) {
            dataDir = this.context.getDataDir();
        }

        // Fall back to the conventional data directory on older platforms
        if (dataDir == null) {
            // Built as the system data directory plus "/data/" plus the package name; if that path
            // does not exist, no directory is used.
            dataDir = new File(Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName());
            if (!dataDir.exists()) {
                dataDir = null;
            }
        }

        List<File> res;
        // When no data directory is found the result is null rather than an empty list, so callers
        // must handle null.
        if (dataDir == null) {
            res = null;
        } else {
            res = new ArrayList<>();
            res.add(dataDir);
        }

        return res;
    }

    @Override
    public final List<String> getKeywords() {
        // A new list of six fixed strings is returned on every call.
        List<String> list = new ArrayList<>();
        list.add("kwaiGame.xml");
        list.add("log");
        list.add("crashrecord");
        list.add("crashlytics");
        list.add("bugly");
        list.add("analytics");
        return list;
    }
}
