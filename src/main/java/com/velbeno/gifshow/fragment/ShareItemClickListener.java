/*
 * Passes taps on a share platform grid cell to the dialog's shareListener and closes the dialog on
 * the same tap.
 */
package com.velbeno.gifshow.fragment;

import com.velbeno.gifshow.account.SharePlatformGridItem;

final class ShareItemClickListener implements SharePlatformFragment.OnSharePlatformClickListener {
    private final SharePlatformDialogFragment fragment;

    ShareItemClickListener(SharePlatformDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(SharePlatformGridItem gridItem, int platformIndex) {
        SharePlatformDialogFragment fragment = this.fragment;
        // Ignored while isRemoving() is true. dismissAllowingStateLoss() runs before the click is passed to shareListener.
        if (!fragment.isRemoving()) {
            fragment.dismissAllowingStateLoss();
            // shareListener may be unset; the dialog still closes when it is null.
            if (fragment.shareListener != null) {
                fragment.shareListener.onItemClick(gridItem, platformIndex);
            }
        }
    }
}
