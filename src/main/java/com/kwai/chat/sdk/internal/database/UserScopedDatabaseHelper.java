/*
 * Builds the database file name by prefixing the subclass's getName with the current user's key,
 * so each user gets separate files; clearing userScoped returns the bare name.
 */
package com.kwai.chat.sdk.internal.database;

import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.sdk.model.SignalManager;

/**
 * db 区分用户
 */
public abstract class UserScopedDatabaseHelper extends DatabaseHelper {

    /**
     * 是否区分用户
     */
    public boolean userScoped = true;

    @Override
    public final String getDatabaseName() {
        String databaseName;
        if (userScoped) {
            String selfUid = SignalManager.getInstance().getUserInfo().key;
            if (!SignalManager.getInstance().getUserInfo().visible) {
                throw new IllegalArgumentException("WTF! start access db but userId == 0!");
            }
            // Example: key 42 and name Kvt.db give 42_staging_Kvt.db when a signal config exists
            // and staging is set, otherwise 42Kvt.db; an invisible user throws before either.
            if (SignalManager.getInstance().getSignalConfig() != null && SignalManager.getInstance().getUserInfo().staging) {
                databaseName = selfUid + "_staging_" + getName();
            } else {
                databaseName = selfUid + getName();
            }
        } else {
            databaseName = getName();
        }
        return databaseName;

    }

    public abstract String getName();
}
