/*
 * Stand-in for the Youtu liveness SDK's licence check (com.tencent.youtulivecheck, not served by
 * any registry). Like a licence server that knows no key, it accepts no licence: initLicenceStr
 * answers LICENCE_REFUSED for every key, so the face SDK stops with its licence error.
 */
package com.tencent.youtulivecheck;

import android.content.Context;

public final class YoutuLiveCheck {
    public static final int LICENCE_REFUSED = -10;
    private static boolean sLicensed;

    private YoutuLiveCheck() {
    }

    /** 0 when the licence is accepted, an error code otherwise. */
    public static int initLicenceStr(Context context, String licence) {
        sLicensed = false;
        return LICENCE_REFUSED;
    }

    public static boolean isLicensed() {
        return sLicensed;
    }
}
