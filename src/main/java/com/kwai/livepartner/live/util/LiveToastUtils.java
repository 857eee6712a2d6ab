package com.kwai.livepartner.live.util;

import com.velbeno.gifshow.util.ToastUtil;

/**
 * Short notices on the push screen.
 */
public final class LiveToastUtils {

    private LiveToastUtils() {
    }

    public static void show(CharSequence text) {
        ToastUtil.notify(text);
    }
}
