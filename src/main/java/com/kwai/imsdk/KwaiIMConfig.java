package com.kwai.imsdk;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * All fields are final, so a built config cannot be changed afterwards.
 */
public final class KwaiIMConfig {

    public final Set<Integer> messageTypes;
    public final int appId;
    public final String appVersion;
    public final String osVersion;
    public final String channel;
    public final int logLevel;
    public final String userAgent;
    public final String language;
    public final boolean debugMode;
    public final int retryCount;

    private KwaiIMConfig(Set<Integer> messageTypes, int appId, String appVersion, String osVersion, String channel, int logLevel, String userAgent, String language, boolean debugMode, int retryCount) {
        this.messageTypes = messageTypes;
        this.appId = appId;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.channel = channel;
        this.logLevel = logLevel;
        this.userAgent = userAgent;
        this.language = language;
        this.debugMode = debugMode;
        this.retryCount = retryCount;
    }

    /**
     * builder
     */
    public static final class Builder {

        public Set<Integer> messageTypes;

        public int appId;

        public String appVersion;

        public String osVersion;

        public String channel;

        public int logLevel;

        public String userAgent;

        public String language;

        public boolean debugMode;

        public int retryCount;

        /**
         * Defaults used when no setter is called: appId -1, "unknown" strings, level 0 and retry
         * 0. userAgent, language and messageTypes stay null.
         */
        private Builder() {
            this.appId = -1;
            this.appVersion = "unknown";
            this.osVersion = "unknown";
            this.channel = "unknown";
            this.logLevel = 0;
            this.retryCount = 0;
        }

        /**
         * Type 0 is always added, so setMessageTypes(1, 2) yields {0, 1, 2} and no arguments
         * yields {0}. Duplicates collapse, and the stored set is read-only.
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
         * Throws IllegalArgumentException only for null. For example, key "appId" gives
         * "KwaiIMConfig:appIdmust be set!".
         */
        public static void requireSet(Object obj, String key) {
            if (obj == null) {
                throw new IllegalArgumentException(String.format("%s:%smust be set!", "KwaiIMConfig", key));
            }
        }

    }

}
