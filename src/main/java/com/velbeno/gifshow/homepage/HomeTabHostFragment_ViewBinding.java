/*
 * ButterKnife binding for HomeTabHostFragment. The constructor looks up five views in the source
 * view and assigns them to the fragment's fields, and unbind sets those fields back to null.
 */
package com.velbeno.gifshow.homepage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.IconifyImageButton;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class HomeTabHostFragment_ViewBinding implements Unbinder {
    private HomeTabHostFragment target;

    /**
     * Each lookup is a required one, so a layout missing any of these ids fails here at bind time
     * instead of leaving a null field.
     */
    public HomeTabHostFragment_ViewBinding(HomeTabHostFragment target, View source) {
        this.target = target;
        target.mStatusBarPaddingView = Utils.findRequiredView(source, R.id.status_bar_padding_view, "field 'mStatusBarPaddingView'");
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
        target.mActionBarLeftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'mActionBarLeftBtn'", IconifyImageButton.class);
        target.mActionBarLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mActionBarLeftText'", TextView.class);
        target.mTabsContainer = Utils.findRequiredView(source, R.id.home_video_tab_container, "field 'mTabsContainer'");
    }

    @Override
    public void unbind() {
        HomeTabHostFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws; each binding can be
        // released only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mStatusBarPaddingView = null;
        target.mActionBar = null;
        target.mActionBarLeftBtn = null;
        target.mActionBarLeftText = null;
        target.mTabsContainer = null;
    }
}
