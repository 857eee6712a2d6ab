package com.velbeno.gifshow.widget;

import android.app.Activity;

/** Hides the hint bubbles (HintPopupHelper) showing over a screen, e.g. when the page refreshes. */
public final class TipUtils {

    private TipUtils() {
    }

    public static void hideTips(Activity activity) {
        if (activity != null) {
            HintPopupHelper.hide(activity, null);
        }
    }
}
