/*
 * Click handler that only closes the given gift list fragment, passing no selection to its
 * listener.
 */
package com.kwai.livepartner.wishlist.fragment;

import android.view.View;

final class NewGiftListDismissListener implements View.OnClickListener {

    private final NewGiftListFragment giftListFragment;

    NewGiftListDismissListener(NewGiftListFragment giftListFragment) {
        this.giftListFragment = giftListFragment;
    }

    @Override
    public void onClick(View view) {
        giftListFragment.dismiss();
    }
}
