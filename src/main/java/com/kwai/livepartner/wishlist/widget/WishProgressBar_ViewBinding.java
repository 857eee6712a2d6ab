/*
 * Binding helper for WishProgressBar that assigns the required progress child view from source to
 * the target's mProgress and clears it on unbind.
 */
package com.kwai.livepartner.wishlist.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class WishProgressBar_ViewBinding implements Unbinder {

    private WishProgressBar target;

    public WishProgressBar_ViewBinding(WishProgressBar target, View source) {
        this.target = target;

        target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    }

    @Override
    public void unbind() {
        WishProgressBar target = this.target;
        // Unbinding twice throws, since the first call already nulled the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mProgress = null;
    }
}
