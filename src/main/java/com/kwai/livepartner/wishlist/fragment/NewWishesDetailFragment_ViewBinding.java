/*
 * Binds seven views of NewWishesDetailFragment to its fields: the wish grid and its wrapper, the
 * sponsor strip, the sponsor title and its wrapper, the top-sponsors text and the landscape
 * content container. This happens after the parent binding has bound the shared fields. unbind
 * nulls exactly these seven fields and then calls the parent's unbind. A second unbind throws
 * IllegalStateException because target is null after the first call.
 */
package com.kwai.livepartner.wishlist.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class NewWishesDetailFragment_ViewBinding extends NewWishesFragment_ViewBinding {
    /**
     * A separate reference typed as the subclass, so this binding can reach the fields that
     * NewWishesDetailFragment adds.
     */
    private NewWishesDetailFragment target;

    public NewWishesDetailFragment_ViewBinding(NewWishesDetailFragment target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup fails at bind time if the id is missing from the layout or the view is not
        // of the requested class, so a layout change shows up at once instead of as a later null.
        target.mWishesList = Utils.findRequiredViewAsType(source, R.id.wishes_list, "field 'mWishesList'", RecyclerView.class);
        target.mWishesListWrapper = Utils.findRequiredView(source, R.id.wishes_list_wrapper, "field 'mWishesListWrapper'");
        target.mSponsorList = Utils.findRequiredViewAsType(source, R.id.sponsor_list, "field 'mSponsorList'", RecyclerView.class);
        target.mWishSponsorTitle = Utils.findRequiredViewAsType(source, R.id.wish_sponsor_title, "field 'mWishSponsorTitle'", TextView.class);
        target.mSponsorTitleWrapper = Utils.findRequiredView(source, R.id.wish_sponsors_title_wrapper, "field 'mSponsorTitleWrapper'");
        target.mTopSponsorsText = Utils.findRequiredViewAsType(source, R.id.top_sponsors_description, "field 'mTopSponsorsText'", TextView.class);
        target.mWishesDetailContentLandscape = Utils.findRequiredView(source, R.id.wishes_detail_landscape, "field 'mWishesDetailContentLandscape'");
    }

    @Override
    public void unbind() {
        NewWishesDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mWishesList = null;
            target.mWishesListWrapper = null;
            target.mSponsorList = null;
            target.mWishSponsorTitle = null;
            target.mSponsorTitleWrapper = null;
            target.mTopSponsorsText = null;
            target.mWishesDetailContentLandscape = null;
            super.unbind();
        }
    }
}
