/*
 * Binding helper for NewWishListInLiveStreamView: the constructor finds the required wishes_title
 * TextView in source and assigns it to the target, and unbind clears that field.
 */
package com.kwai.livepartner.wishlist.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class NewWishListInLiveStreamView_ViewBinding implements Unbinder {

    private NewWishListInLiveStreamView target;

    public NewWishListInLiveStreamView_ViewBinding(NewWishListInLiveStreamView target,
                                                   View source) {
        this.target = target;

        target.mWishesTitle = Utils.findRequiredViewAsType(source, R.id.wishes_title, "field 'mWishesTitle'",
                TextView.class);
    }

    @Override
    public void unbind() {
        NewWishListInLiveStreamView target = this.target;
        // A second unbind throws, because the first one already nulled the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mWishesTitle = null;
    }
}
