/*
 * Binding helper for WishesFloatView that finds the required wish_list RecyclerView in source,
 * assigns it to the target, and nulls that field on unbind.
 */
package com.kwai.livepartner.wishlist.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class WishesFloatView_ViewBinding implements Unbinder {

    private WishesFloatView target;

    public WishesFloatView_ViewBinding(WishesFloatView target, View source) {
        this.target = target;

        target.mWishList = Utils.findRequiredViewAsType(source, R.id.wish_list, "field 'mWishList'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        WishesFloatView target = this.target;
        // A second unbind throws, because the first already cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mWishList = null;
    }
}
