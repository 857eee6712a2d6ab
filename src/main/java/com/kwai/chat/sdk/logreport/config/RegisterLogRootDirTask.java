/*
 * Records the app's configured log directory in a comma-separated list persisted under
 * KEY_LOG_ROOT_DIRS. It acts only when a config with a log directory exists and the current user
 * info is visible. A path is appended once and never removed here.
 */
package com.kwai.chat.sdk.logreport.config;

import android.text.TextUtils;

import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.sdk.internal.biz.SettingStore;
import com.kwai.chat.sdk.model.SignalManager;

public final class RegisterLogRootDirTask implements Runnable {

    final LogReportConfig config;

    public RegisterLogRootDirTask(LogReportConfig config) {
        this.config = config;
    }

    @Override
    public final void run() {
        //register logRootDir
        if (AppContext.getConfig() != null && AppContext.getConfig().logDir != null &&
                SignalManager.getInstance().getUserInfo().visible) {
            String rootDirs = SettingStore.getString("KEY_LOG_ROOT_DIRS", "");
            // First registration stores the path alone, with no leading comma.
            if (TextUtils.isEmpty(rootDirs)) {
                SettingStore.putString("KEY_LOG_ROOT_DIRS", AppContext.getConfig().logDir.getAbsolutePath());
                return;
            }
            String dirs[] = rootDirs.split(",");
            if (dirs != null && dirs.length > 0) {
                boolean needAdd = true;
                // Entries are compared by exact string equality, so a path differing only by a
                // trailing slash counts as new.
                for (String dir : dirs) {
                    if (dir.equals(AppContext.getConfig().logDir.getAbsolutePath())) {
                        needAdd = false;
                        break;
                    }
                }
                if (needAdd) {
                    // For example, stored "/a" plus log directory "/b" becomes "/a,/b".
                    SettingStore.putString("KEY_LOG_ROOT_DIRS", rootDirs + "," + AppContext.getConfig().logDir.getAbsolutePath());
                }
            } else {
                return;
            }
        }
    }

}
