/*
 * Shows the detailed list of wishes, one row per wish, with an index image, gift image, count,
 * feedback text, completion badge, selection highlight and animated progress bar. The row layout
 * is picked by screen orientation when a holder is created, and each bind looks up the gift in
 * WishGiftStore by its id. The public selectedPosition decides which row is drawn as selected, and
 * row taps go to the listener by position.
 */
package com.kwai.livepartner.wishlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.wishlist.WishGiftStore;
import com.kwai.livepartner.wishlist.model.NewWish;
import com.kwai.livepartner.wishlist.widget.WishProgressBar;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.TouchUtils;

public final class WishesDetailAdapter extends BaseRecyclerAdapter {

    /**
     * Row drawn as selected. Changing it affects rows only when they are next bound, because this
     * class requests no redraw.
     */
    public int selectedPosition;

    public interface OnWishDetailClickListener{
        void onWishClick(int position);
    }

    public class WishesDetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.wish_wrapper)
        View wishWrapper;
        @BindView(R.id.wish_index)
        ImageView wishIndex;
        @BindView(R.id.gift_image)
        KwaiImageView giftImage;
        @BindView(R.id.gift_num)
        TextView giftNum;
        @BindView(R.id.gift_feedback)
        TextView giftFeedback;
        @BindView(R.id.wish_completed)
        ImageView wishCompleted;
        @BindView(R.id.wish_selected)
        View wishSelected;
        @BindView(R.id.progress_bar)
        WishProgressBar progressBar;

        public WishesDetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Must be set before rows can be tapped, because the click handler calls it directly.
     */
    public OnWishDetailClickListener listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Orientation is read once per holder, so holders created earlier keep the layout they
        // were inflated with.
        if(GifshowApplication.isLandscape()){
            view = TouchUtils.inflateView(parent, R.layout.live_partner_new_wishes_detail_item_landscape);
        }else{
            view = TouchUtils.inflateView(parent, R.layout.live_partner_new_wishes_detail_item);
        }
        return new WishesDetailViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WishesDetailViewHolder hold = (WishesDetailViewHolder)holder;
        NewWish wish = (NewWish)getItem(position);
        int[] detailWishDrawables = new int[]{
                R.drawable.new_wishes_wish_1, R.drawable.new_wishes_wish_2, R.drawable.new_wishes_wish_3};
        // The row position picks the index image, e.g. position 1 shows new_wishes_wish_2, and
        // this happens even when the item is null.
        hold.wishIndex.setImageResource(detailWishDrawables[position]);
        if(wish != null){
            // Unlike the simple list, this row ignores any image URL on the wish and uses only the
            // store's gift.
            Gift gift = WishGiftStore.getInstance().findGift(wish.giftId);
            if (gift == null) {
                hold.giftImage.setPlaceHolderImage(R.drawable.live_wishes_gift_invalid_defalt_icon);
            } else {
                hold.giftImage.bindUrls(gift.mImageUrl);
            }

            hold.giftNum.setText(wish.displayCurrentCount + "/" + wish.displayExpectCount);

            if (!StringUtils.isEmpty(wish.description)) {
                hold.giftFeedback.setText(wish.description);
            } else {
                // Clearing the text keeps a recycled row from showing another wish's feedback.
                hold.giftFeedback.setText("");
            }

            // Completion uses the raw counts, not the display strings, e.g. 10 of 10 or 12 of 10
            // shows the badge.
            if (wish.currentCount >= wish.expectCount) {
                hold.wishCompleted.setVisibility(View.VISIBLE);
            } else {
                hold.wishCompleted.setVisibility(View.GONE);
            }

            // The overlay and the index image's selected state are switched together.
            if (selectedPosition == position) {
                hold.wishSelected.setVisibility(View.VISIBLE);
                hold.wishIndex.setSelected(true);
            } else {
                hold.wishSelected.setVisibility(View.GONE);
                hold.wishIndex.setSelected(false);
            }

            hold.wishWrapper.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    listener.onWishClick(position);
                }
            });

            // It is fed the raw counts, the same ones that decide the completion badge.
            hold.progressBar.animateProgress(wish.currentCount, wish.expectCount);
        }
    }
}
