/*
 * Activity hosting a single LiveSensitiveWordsFragment, created with no arguments, under a fixed
 * page URL.
 */
package com.velbeno.plugin.live.sensitivewords;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;

public class LiveSensitiveWordsActivity extends SingleFragmentActivity {
    @Override
    protected final Fragment createFragment() {
        return new LiveSensitiveWordsFragment();
    }

    @Override
    public final String getPageUrl() {
        return "ks://sensitivewords";
    }
}
