package com.velbeno.gifshow.widget;

import android.app.Activity;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.ToastUtil;

/**
 * The hint shown when the home tab is refreshed while its list is scrolled away from the top: it
 * tells the user that a tap refreshes the list.
 */
public final class RefreshTips {
    private RefreshTips() {
    }

    /**
     * Shows nothing without a live activity.
     */
    public static void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ToastUtil.info(R.string.tap_to_refresh);
    }
}
