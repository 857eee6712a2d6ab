/*
 * Immutable IM SDK settings plus a mutable Builder that holds defaults. All fields are public and
 * final, and the message type set is stored as given.
 */
package com.kwai.imsdk;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class KwaiIMConfig {

    public final Set<Integer> messageTypes;
    public final int appId;
    public final String appName;
    public final String deviceId;
    public final String channel;
    public final int extraOption;
    public final String logDirPath;
    public final String fileSavePath;
    public final boolean testEnv;
    public final int processMode;

    /**
     * Stores each argument as given with no null checks; the only validation in this file is the
     * Builder's requireSet.
     */
    public KwaiIMConfig(Set<Integer> messageTypes, int appId, String appName, String deviceId, String channel, int extraOption, String logDirPath, String fileSavePath, boolean testEnv, int processMode) {
        this.messageTypes = messageTypes;
        this.appId = appId;
        this.appName = appName;
        this.deviceId = deviceId;
        this.channel = channel;
        this.extraOption = extraOption;
        this.logDirPath = logDirPath;
        this.fileSavePath = fileSavePath;
        this.testEnv = testEnv;
        this.processMode = processMode;
    }

    /**
     * builder
     */
    public static final class Builder {

        /**
         * Stays null until setMessageTypes is called.
         */
        public Set<Integer> messageTypes;

        public int appId;

        public String appName;

        public String deviceId;

        public String channel;

        public int extraOption;

        public String logDirPath;

        public String fileSavePath;

        public boolean testEnv;

        public int processMode;

        /**
         * Defaults used when no setter is called: appId -1, "unknown" name and device id, option 0 and
         * process mode 0. The paths and messageTypes stay null.
         */
        public Builder() {
            this.appId = -1;
            this.appName = "unknown";
            this.deviceId = "unknown";
            this.channel = "unknown";
            this.extraOption = 0;
            this.processMode = 0;
        }

        /**
         * Always adds type 0 before the given types, so setMessageTypes(3, 5) yields {0, 3, 5} and
         * setMessageTypes() yields {0}; duplicates collapse, and the stored set cannot be
         * modified.
         */
        public final Builder setMessageTypes(@NonNull int... types) {
            Set<Integer> set = new HashSet();
            set.add(0);
            int[] array = types;
            int length = types.length;
            for (int index = 0; index < length; ++index) {
                set.add(array[index]);
            }

            this.messageTypes = Collections.unmodifiableSet(set);
            return this;
        }

        /**
         * Throws IllegalArgumentException naming the key when obj is null; key "appName" produces
         * the message "KwaiIMConfig:appNamemust be set!".
         */
        public static void requireSet(Object obj, String key) {
            if (obj == null) {
                throw new IllegalArgumentException(String.format("%s:%smust be set!", "KwaiIMConfig", key));
            }
        }

    }

}
