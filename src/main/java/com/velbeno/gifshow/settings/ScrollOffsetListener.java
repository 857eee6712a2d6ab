/*
 * Keeps two header views of the settings list fragment in step with its scroll by moving their
 * vertical offset with the scroll amount.
 */
package com.velbeno.gifshow.settings;

import com.velbeno.gifshow.widget.ScrollViewEx;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.UiUtils;

final class ScrollOffsetListener implements ScrollViewEx.OnScrollListener {
    private final SettingsListFragment fragment;

    ScrollOffsetListener(SettingsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(int i) {
        SettingsListFragment fragment = this.fragment;
        // On Marshmallow and above the image offset adds the status bar height, e.g. height 24 and
        // scroll 100 give 124, while the padding view gets 100.
        if (StatusBarUtils.isMarshmallowOrAbove()) {
            fragment.mScrollImageView.setOffsetY(UiUtils.getStatusBarHeight(fragment.getContext()) + i);
        } else {
            fragment.mScrollImageView.setOffsetY(i);
        }
        fragment.mStatusBarPaddingView.setOffsetY(i);
    }
}
