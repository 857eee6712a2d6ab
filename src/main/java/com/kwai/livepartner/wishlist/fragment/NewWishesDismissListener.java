/*
 * Click handler for the back button of the wishes action bar; each click just dismisses the
 * fragment.
 */
package com.kwai.livepartner.wishlist.fragment;

import android.view.View;

final class NewWishesDismissListener implements View.OnClickListener {
    private final NewWishesFragment wishesFragment;

    NewWishesDismissListener(NewWishesFragment wishesFragment) {
        this.wishesFragment = wishesFragment;
    }

    @Override
    public void onClick(View view) {
        wishesFragment.dismiss();
    }
}
