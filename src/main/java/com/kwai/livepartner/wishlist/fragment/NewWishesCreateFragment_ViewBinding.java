/*
 * Extends the parent fragment's bindings with NewWishesCreateFragment's create-or-reset button,
 * create wrapper, list and background root. A click on the button runs createOrResetWishes through
 * ButterKnife's DebouncingOnClickListener, which drops repeated clicks that arrive in quick
 * succession. The super constructor runs first, so the parent's fields are bound before these.
 * unbind clears this class's fields and the click listener before calling super.unbind.
 */
package com.kwai.livepartner.wishlist.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class NewWishesCreateFragment_ViewBinding extends NewWishesFragment_ViewBinding {

    private NewWishesCreateFragment target;
    /**
     * Kept so unbind can remove the click listener, which holds a reference to the fragment.
     */
    private View createWishesView;

    public NewWishesCreateFragment_ViewBinding(final NewWishesCreateFragment target, View source) {
        super(target, source);
        this.target = target;
        // One lookup serves both the field and the click handler; castView then checks that the
        // view is a Button.
        View view = Utils.findRequiredView(source, R.id.create_wishes, "field 'mCreateOrResetWishesBtn' and method 'createOrResetWishes'");
        target.mCreateOrResetWishesBtn = Utils.castView(view, R.id.create_wishes, "field 'mCreateOrResetWishesBtn'", Button.class);
        createWishesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.createOrResetWishes();
            }
        });
        target.mWishesCreateWrapper = Utils.findRequiredView(source, R.id.wishes_create_wrapper, "field 'mWishesCreateWrapper'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.wishes_create_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mBgRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mBgRootView'");
    }

    @Override
    public void unbind() {
        NewWishesCreateFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mCreateOrResetWishesBtn = null;
            target.mWishesCreateWrapper = null;
            target.mRecyclerView = null;
            target.mBgRootView = null;
            // The listener is detached before the view reference is dropped; afterwards a click
            // can no longer reach the unbound fragment.
            createWishesView.setOnClickListener(null);
            createWishesView = null;
            super.unbind();
        }
    }
}
