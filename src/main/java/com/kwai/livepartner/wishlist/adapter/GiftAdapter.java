/*
 * Shows a list of gifts as single-choice rows, each with an image, a name, a radio button and a
 * price shown as either a virtual price or a regular price. The selection lives in checkedStates
 * and selectedGift. The owning screen must assign checkedStates before the first bind, because
 * onBindViewHolder reads it without a null check. A row tap clears every check, marks the tapped
 * position, records that gift, rebinds the whole list and then forwards the click to the listener
 * given to the constructor.
 */
package com.kwai.livepartner.wishlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;

public final class GiftAdapter extends BaseRecyclerAdapter<Gift, RecyclerView.ViewHolder> {
    /**
     * Id of the gift to pre-select; the owning fragment compares it with each item's mId when it
     * builds checkedStates.
     */
    public int giftId;
    public int wishId;
    /**
     * Maps each position to its checked flag; after any tap at most one entry is set, because
     * onClick clears the array before putting. It is null until the owner assigns it.
     */
    public SparseBooleanArray checkedStates;
    /**
     * Gift at the last checked position, kept in step with checkedStates by onClick and by the
     * owner's pre-selection.
     */
    public Gift selectedGift;
    /**
     * Called after checkedStates and selectedGift have been updated, so it can read the new
     * selection.
     */
    View.OnClickListener clickListener;

    public GiftAdapter(int giftId, int wishId, View.OnClickListener clickListener) {
        this.giftId = giftId;
        this.wishId = wishId;
        this.clickListener = clickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_partner_new_wishes_gift_list_item, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GiftViewHolder viewHolder = (GiftViewHolder) holder;
        // A null item is skipped, which leaves the recycled holder showing whatever it last bound.
        Gift gift = items.get(position);
        if (gift == null) {
            return;
        }
        // The first entry stands for "no gift"
        if (position == 0) {
            viewHolder.giftImage.setImageResource(R.drawable.live_partner_no_gift_icon);
        } else {
            viewHolder.giftImage.bindUrls(gift.mImageUrl);
        }

        viewHolder.nameText.setText(gift.mName);
        viewHolder.wrapperView.setOnClickListener(viewHolder);
        // The position is stored so onClick can look up the item later; it is refreshed on every
        // bind because holders are recycled to other positions.
        viewHolder.position = position;
        // SparseBooleanArray.get returns false for positions never put, so only the selected row
        // shows as checked.
        viewHolder.selectedRadio.setChecked(checkedStates.get(position));

        // An id of -1 hides both price views. Otherwise the row shows the virtual price with the
        // shell icon or the regular price with the coin icon. Both views are set VISIBLE again
        // because a recycled holder may have been hidden by an earlier -1 row.
        if (gift.mId == -1) {
            viewHolder.valueText.setVisibility(View.GONE);
            viewHolder.valueTypeIcon.setVisibility(View.GONE);
        } else if (gift.isVirtualGift()) {
            viewHolder.valueText.setText(String.valueOf(gift.mVirtualPrice));
            viewHolder.valueTypeIcon.setImageResource(R.drawable.live_kshell_small);
            viewHolder.valueText.setVisibility(View.VISIBLE);
            viewHolder.valueTypeIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.valueText.setText(String.valueOf(gift.mPrice));
            viewHolder.valueTypeIcon.setImageResource(R.drawable.wallet_icon_kcoin);
            viewHolder.valueText.setVisibility(View.VISIBLE);
            viewHolder.valueTypeIcon.setVisibility(View.VISIBLE);
        }
    }

    public final class GiftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View wrapperView;
        KwaiImageView giftImage;
        TextView nameText;
        RadioButton selectedRadio;
        TextView valueText;
        ImageView valueTypeIcon;
        int position;

        public GiftViewHolder(View itemView) {
            super(itemView);
            wrapperView = itemView.findViewById(R.id.gift_wrapper);
            giftImage = (KwaiImageView) itemView.findViewById(R.id.gift_image);
            nameText = (TextView) itemView.findViewById(R.id.gift_name);
            selectedRadio = (RadioButton) itemView.findViewById(R.id.gift_selected);
            valueText = (TextView) itemView.findViewById(R.id.gift_value);
            valueTypeIcon = (ImageView) itemView.findViewById(R.id.gift_value_type);
        }

        @Override
        public final void onClick(View v) {
            // Clearing first keeps a single selection, and notifyDataSetChanged then rebinds every
            // row so the previously checked radio turns off.
            checkedStates.clear();
            checkedStates.put(position, true);
            selectedGift = items.get(position);
            notifyDataSetChanged();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }
}
