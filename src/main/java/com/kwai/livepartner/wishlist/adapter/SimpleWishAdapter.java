/*
 * Shows wishes as compact rows, each with a gift image and a current/expected count, and reports
 * taps to a listener by position. onCreateViewHolder inflates the float item layout and wraps it
 * in a holder whose views are filled through ButterKnife. onBindViewHolder reads the NewWish at
 * the position and takes its image either from the wish itself or from the shared WishGiftStore
 * gift list.
 */
package com.kwai.livepartner.wishlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.wishlist.WishGiftStore;
import com.kwai.livepartner.wishlist.model.NewWish;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.TouchUtils;

public final class SimpleWishAdapter extends BaseRecyclerAdapter {

    public interface OnSimpleWishClickListener{
        void onWishClick(int position);
    }

    public class SimpleWishViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.wish_wrapper)
        View wishWrapper;
        @BindView(R.id.gift_image)
        KwaiImageView giftImage;
        @BindView(R.id.wish_number)
        TextView wishNumber;

        public SimpleWishViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Receives row taps, and the click handler calls it directly, so it has to be set before a row
     * can be tapped.
     */
    public OnSimpleWishClickListener listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = TouchUtils.inflateView(parent, R.layout.live_partner_new_wishes_wish_float_item);
        return new SimpleWishViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleWishViewHolder hold = (SimpleWishViewHolder)holder;
        NewWish wish = (NewWish)getItem(position);

        // A null item leaves the row's views as they are.
        if(wish != null){
            // Prefer the wish's own gift image, else fall back to the gift list.
            if (CollectionUtils.isEmpty(wish.giftUrl)) {
                Gift gift = WishGiftStore.getInstance().findGift(wish.giftId);
                // The stored gift counts only if it exists and has at least one image URL; a
                // missing gift or an empty list shows the invalid-gift placeholder.
                if (gift != null && !CollectionUtils.isEmpty(gift.mImageUrl)) {
                    hold.giftImage.bindUrls(gift.mImageUrl);
                } else {
                    hold.giftImage.setPlaceHolderImage(R.drawable.live_wishes_float_gift_invalid_defalt_icon);
                }
            } else {
                hold.giftImage.bindUrls(wish.giftUrl);
            }

            // For example, display counts 3 and 10 show as 3/10.
            hold.wishNumber.setText(wish.displayCurrentCount + "/" + wish.displayExpectCount);
            hold.wishWrapper.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                        // Reports the position captured when this row was bound.
                        SimpleWishAdapter.this.listener.onWishClick(position);
                }
            });
        }
    }
}
