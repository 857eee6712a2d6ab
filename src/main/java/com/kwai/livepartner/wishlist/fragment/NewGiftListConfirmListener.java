/*
 * Handles the confirm click on the gift list dialog. If both the listener and the adapter exist,
 * it passes the adapter's selected gift and wish id to the listener, and in every case it then
 * closes the dialog.
 */
package com.kwai.livepartner.wishlist.fragment;

import android.view.View;

final class NewGiftListConfirmListener implements View.OnClickListener {
    private final NewGiftListFragment giftListFragment;

    NewGiftListConfirmListener(NewGiftListFragment giftListFragment) {
        this.giftListFragment = giftListFragment;
    }

    @Override
    public void onClick(View view) {
        if (giftListFragment.listener != null && giftListFragment.giftAdapter != null) {
            giftListFragment.listener.onGiftSelected(giftListFragment.giftAdapter.selectedGift,
                    giftListFragment.giftAdapter.wishId);
        }
        giftListFragment.dismiss();
    }
}
