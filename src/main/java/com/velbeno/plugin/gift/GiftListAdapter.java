/*
 * Adapter for the gift panel grid that binds each gift's name, price, images and selection state,
 * and reports selections to an OnGiftSelectListener. Selection lives in selectedPosition,
 * selectedGift and selectedView. A click or selectPosition updates them, and binding restores the
 * highlight or, when nothing is selected yet, selects position 0. Gifts in disabledGifts, or gifts
 * without a drawable when requireDrawable is set, are shown dimmed and disabled. The compact flag
 * shrinks images and is passed on to the guide dialog.
 */
package com.velbeno.plugin.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.adapter.ViewHolderAdapter;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.ViewHolder;
import com.velbeno.plugin.newyearactiviry.LiveGiftNewYearActivityGuideDialog;
import com.velbeno.utility.AnimUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class GiftListAdapter extends ViewHolderAdapter<Gift> {
    final GiftListAdapter.OnGiftSelectListener listener;
    public Gift selectedGift;
    /**
     * -1 means nothing is selected; bindViewHolder then selects the first item automatically.
     */
    int selectedPosition = -1;
    int defaultPosition = -1;
    /**
     * Gifts shown greyed out and unclickable; membership uses the gifts' equals.
     */
    Set<Gift> disabledGifts = new LinkedHashSet<>();
    /**
     * When true, gifts whose mDrawable is false are disabled as well.
     */
    boolean requireDrawable;
    /**
     * Item view that is currently highlighted; it is unselected when another item is clicked.
     */
    View selectedView;
    boolean compact;
    LiveGiftNewYearActivityGuideDialog guideDialog;

    public GiftListAdapter(GiftListAdapter.OnGiftSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setItems(List<Gift> items) {
        super.setItems(items);
        this.defaultPosition = items != null && !items.isEmpty() ? 0 : -1;
    }

    /**
     * Throws IllegalArgumentException for a position outside the items; otherwise notifies the
     * listener, even when the same position is selected again.
     */
    public final void selectPosition(int position) {
        if (this.items.size() > position && position >= 0) {
            this.selectedGift = this.items.get(position);
            this.selectedPosition = position;
            this.listener.onGiftSelected(this.selectedPosition, this.selectedGift);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final ViewHolder createViewHolder(int viewType, ViewGroup parent) {
        View itemView = TouchUtils.inflateView(parent, R.layout.gift_item);
        return new ViewHolder(itemView);
    }

    @Override
    public final void bindViewHolder(int position, ViewHolder holder) {
        Gift gift = this.getItem(position);
        TextView name = (TextView)holder.findView(R.id.name);
        TextView price = (TextView)holder.findView(R.id.price);
        KwaiImageView image = (KwaiImageView)holder.findView(R.id.image);
        KwaiImageView subScriptView = (KwaiImageView)holder.findView(R.id.tag_view);
        ImageView icon = (ImageView)holder.findView(R.id.icon);
        name.setText(gift.mName);
        String tag;
        boolean isEnable;
        if (gift.isVirtualGift()) {
            price.setText(String.valueOf(gift.mVirtualPrice));
            icon.setImageResource(R.drawable.live_kshell_small);
        } else {
            price.setText(String.valueOf(gift.mPrice));
            icon.setImageResource(R.drawable.wallet_icon_kcoin);
        }

        // Compact mode uses 50 dp images and no top margin on the name; otherwise images are 60 dp
        // and the name gets a 4 dp top margin.
        if (this.compact) {
            ((RelativeLayout.LayoutParams)name.getLayoutParams()).setMargins(0, 0, 0, 0);
            image.getLayoutParams().width = DimenUtils.dpToPx(50.0F);
            image.getLayoutParams().height = DimenUtils.dpToPx(50.0F);
            name.requestLayout();
        } else {
            ((RelativeLayout.LayoutParams)name.getLayoutParams()).setMargins(0, UiUtils.dpToPx(GifshowApplication.getAppContext(), 4.0F), 0, 0);
            image.getLayoutParams().width = DimenUtils.dpToPx(60.0F);
            image.getLayoutParams().height = DimenUtils.dpToPx(60.0F);
            name.requestLayout();
        }

        // only rebind the image when the first url differs from the one already shown
        tag = (String)holder.view.getTag(R.id.tag);
        if (gift.mImageUrl != null && !gift.mImageUrl.isEmpty() && !gift.mImageUrl.get(0).getUrl().equals(tag)) {
            image.bindUrls(gift.mImageUrl);
            // The tag records which url is bound, so binding the same gift again skips the load.
            holder.view.setTag(R.id.tag, gift.mImageUrl.get(0).getUrl());
        }

        if (gift.mSubscriptImageUrl != null && gift.mSubscriptImageUrl.size() != 0) {
            subScriptView.setVisibility(View.VISIBLE);
            // Same check for the subscript badge, but it uses the view's plain tag instead of the
            // keyed one.
            if (!gift.mSubscriptImageUrl.get(0).getUrl().equals(subScriptView.getTag())) {
                subScriptView.bindUrls(gift.mSubscriptImageUrl);
                subScriptView.setTag(gift.mSubscriptImageUrl.get(0).getUrl());
            }
        } else {
            subScriptView.setVisibility(View.GONE);
        }

        // A click on a view that is already selected does nothing; otherwise the highlight moves
        // to this view, the selection is reported and the image plays a bounce.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!view.isSelected()) {
                    view.setSelected(true);
                    if (GiftListAdapter.this.selectedView != null) {
                        GiftListAdapter.this.selectedView.setSelected(false);
                    }

                    GiftListAdapter.this.selectedView = view;
                    // Uses the position captured when this item was bound.
                    GiftListAdapter.this.selectPosition(position);
                    AnimUtils.playOvershootScale(view.findViewById(R.id.image), 2.0F, null, 300L, 1.0F, 0.8F, 1.0F);
                }

            }
        });
        // Recycled views take their highlight from selectedPosition, not from their old selected
        // state.
        if (this.selectedPosition == position) {
            holder.view.setSelected(true);
            this.selectedView = holder.view;
        } else if (this.selectedPosition == -1 && position == 0) {
            this.selectPosition(0);
            holder.view.setSelected(true);
            this.selectedView = holder.view;
        } else {
            holder.view.setSelected(false);
        }

        // Example: with requireDrawable true and mDrawable false, the item is disabled and drawn
        // at alpha 0.4.
        isEnable = !this.disabledGifts.contains(gift) && (!this.requireDrawable || gift.mDrawable);
        holder.view.setEnabled(isEnable);
        holder.view.setAlpha(isEnable ? 1.0F : 0.4F);
        // The guide appears only during the campaign, only before it is marked shown, and only for
        // the configured gift; the listener waits until the item is laid out before the dialog is
        // anchored to it.
        if (AppPreferences.isDuringSpringFestival2019Campaign() && AppPreferences.isFirstShowGiftNewYearActivityGuide() && gift.mId == AppPreferences.getCampaignGuideGiftId()) {
            holder.view.getViewTreeObserver().addOnGlobalLayoutListener(new GiftItemLayoutListener(this, holder));
        }

    }

    /**
     * Does nothing when there is no guide dialog or it is not showing.
     */
    public final void dismissGuideDialog() {
        if (this.guideDialog != null && this.guideDialog.isShowing()) {
            this.guideDialog.dismiss();
        }

    }

    public interface OnGiftSelectListener {
        void onGiftSelected(int position, Gift gift);
    }
}
