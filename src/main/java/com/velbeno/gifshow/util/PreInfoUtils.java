package com.velbeno.gifshow.util;

import android.content.Intent;

import com.velbeno.gifshow.entity.QPreInfo;

public final class PreInfoUtils {

    private PreInfoUtils() {
    }

    /**
     * The pre info a live play page was started with (its "pre_info" extra), for the page it opens
     * next; a new empty one when the intent carries none, so callers can fill it in.
     */
    public static QPreInfo fromIntent(Intent intent) {
        QPreInfo preInfo = intent == null ? null : (QPreInfo) intent.getSerializableExtra("pre_info");
        return preInfo == null ? new QPreInfo() : preInfo;
    }
}
