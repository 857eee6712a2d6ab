package com.kwai.chat.kwailink.os.network;

import java.util.Locale;

/**
 * Mobile access point (APN) a NetworkState was taken on; NONE off mobile networks or for an
 * unknown name.
 */
public enum AccessPoint {
    NONE(""),
    CMNET("cmnet"),
    CMWAP("cmwap"),
    UNINET("uninet"),
    UNIWAP("uniwap"),
    NET3G("3gnet"),
    WAP3G("3gwap"),
    CTNET("ctnet"),
    CTWAP("ctwap");

    private final String mName;

    AccessPoint(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public static AccessPoint forName(String name) {
        if (name != null) {
            String lower = name.toLowerCase(Locale.US);
            for (AccessPoint ap : values()) {
                if (ap != NONE && ap.mName.equals(lower)) {
                    return ap;
                }
            }
        }
        return NONE;
    }
}
