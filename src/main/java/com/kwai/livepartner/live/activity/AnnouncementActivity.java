/*
 * Hosts one AnnouncementFragment, created together with the activity, and reports the fragment's
 * page id and page URL as this screen's own. After the base setup, it sets the status bar colour.
 */
package com.kwai.livepartner.live.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kwai.livepartner.live.fragment.AnnouncementFragment;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.utility.StatusBarUtils;

public class AnnouncementActivity extends SingleFragmentActivity {
    /**
     * The fragment is created eagerly, so getPageSource and getPageUrl can be called before
     * createFragment runs.
     */
    private AnnouncementFragment fragment = new AnnouncementFragment();

    @Override
    protected final Fragment createFragment() {
        return this.fragment;
    }

    @Override
    public final int getPageSource() {
        return this.fragment.getPageId();
    }

    @Override
    public final String getPageUrl() {
        return this.fragment.getPageUrl();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setStatusBarColor(this, 0, false);
    }
}
