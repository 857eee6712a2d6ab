/*
 * Hides the im title, its divider and the im list of a SharePlatformDialogFragment. The dialog
 * posts it to the UI thread when it has no im users.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;

final class HideViewsTask implements Runnable {
    private final SharePlatformDialogFragment fragment;

    HideViewsTask(SharePlatformDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SharePlatformDialogFragment fragment = this.fragment;
        // Each view is checked on its own, so one null view does not stop the others being hidden;
        // GONE also frees their space in the layout.
        if (fragment.imTitleView != null) {
            fragment.imTitleView.setVisibility(View.GONE);
        }
        if(fragment.dividerView != null) {
            fragment.dividerView.setVisibility(View.GONE);
        }
        if(fragment.imRecyclerView != null) {
            fragment.imRecyclerView.setVisibility(View.GONE);
        }
    }
}
