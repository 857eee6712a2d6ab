/*
 * Shows a compact list of wishes inside a LinearLayout, each row a gift name and a
 * current/expected count. The constructor picks a full or SD layout from stored sharpness and
 * horizontal resolution, then binds the title. setWishList creates the adapter and a custom
 * LinearLayoutManager on the first call and afterwards only swaps the list and refreshes. The
 * custom onMeasure makes the list as wide as its widest row, then gives each name column the
 * widest name's width and the count column the remainder, so columns line up; position preference
 * 1 right-aligns the title and texts.
 */
package com.kwai.livepartner.wishlist.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.livepartner.wishlist.model.NewWish;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;

import java.util.List;

public class NewWishListInLiveStreamView extends LinearLayout {

    RecyclerView wishRecyclerView;
    List<NewWish> wishes;
    @BindView(R.id.wishes_title)
    TextView mWishesTitle;
    private WishAdapter adapter;
    private LinearLayoutManager layoutManager;
    private Context context;

    public NewWishListInLiveStreamView(Context context) {
        super(context);
        this.context = context;

        View view;
        // The full layout is used only when sharpness is above 1 and the stored X resolution is
        // above 1000; for example sharpness 2 at width 1080 picks it, while sharpness 1 or width
        // 720 picks the SD one.
        if (LivePartnerPrefs.getLiveSharpness() > 1 && LivePartnerPrefs.getResolutionX() > 1000) {
            view = LayoutInflater.from(context).inflate(R.layout.live_partner_new_wishes_in_live_stream, this);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.live_partner_new_wishes_in_live_stream_sd,
                    this);
        }

        // Binding must follow inflation because mWishesTitle is looked up among the inflated
        // children, and it is used just below.
        ButterKnife.bind(this);

        // The list is found by hand rather than through the binding; setWishList and the custom
        // onMeasure both rely on it being set here.
        wishRecyclerView = view.findViewById(R.id.wish_list);

        // Position value 1 moves the title to the right; other values keep the layout's gravity.
        // The cast assumes the title's parent is a LinearLayout.
        if (LivePartnerPrefs.getWishesShowPosition() == 1) {
            LinearLayout.LayoutParams lpr = (LinearLayout.LayoutParams) mWishesTitle.getLayoutParams();
            lpr.gravity = Gravity.RIGHT;
            mWishesTitle.setLayoutParams(lpr);
        }

    }

    /**
     * Nothing is shown until this is first called, because the adapter and layout manager are
     * created lazily here.
     */
    public void setWishList(List<NewWish> wishes) {
        this.wishes = wishes;

        if (adapter == null) {
            adapter = new WishAdapter();
            layoutManager = new LinearLayoutManager(context){
                // Sizes the list to its widest item and lines up the gift name and progress columns.
                @Override
                public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                    // With no attached children there is nothing to size from, so it falls back to
                    // the default measure, for example on the first pass before any row exists.
                    if (getChildCount() > 0) {
                        int max = 0 ;
                        // Measures the views for adapter positions 0 up to the current child count
                        // and keeps the largest measured width.
                        for (int i = 0; i < getChildCount(); i++) {
                            View view = recycler.getViewForPosition(i);
                            measureChild(view, widthSpec, heightSpec);
                            if ( max < view.getMeasuredWidth() ) {
                                max = view.getMeasuredWidth();
                            }
                        }
                        // Width becomes the widest row; height is taken straight from the spec
                        // size, whatever its mode.
                        setMeasuredDimension(max, MeasureSpec.getSize(heightSpec));

                        // The RecyclerView's own width is pinned to the same value so its parent
                        // lays it out exactly as wide as the widest row.
                        LayoutParams lpr = (LayoutParams) wishRecyclerView.getLayoutParams();
                        lpr.width = max;
                        wishRecyclerView.setLayoutParams(lpr);

                        // maxWidth becomes the widest gift name among the currently attached rows,
                        // read from their last measured widths.
                        int maxWidth = 0;
                        for (int i = 0; i < wishRecyclerView.getChildCount(); i++) {
                            View view = wishRecyclerView.getChildAt(i);
                            WishAdapter.WishViewHolder holder = (WishAdapter.WishViewHolder)wishRecyclerView.getChildViewHolder(view);
                            if( maxWidth < holder.giftNameView.getMeasuredWidth() ) {
                                maxWidth = holder.giftNameView.getMeasuredWidth();
                            }
                        }
                        for (int i = 0; i < wishRecyclerView.getChildCount(); i++) {
                            View view = wishRecyclerView.getChildAt(i);
                            WishAdapter.WishViewHolder holder = (WishAdapter.WishViewHolder)wishRecyclerView.getChildViewHolder(view);
                            RelativeLayout.LayoutParams lprNameView = (RelativeLayout.LayoutParams) holder.giftNameView.getLayoutParams();
                            lprNameView.width = maxWidth;
                            holder.giftNameView.setLayoutParams(lprNameView);

                            RelativeLayout.LayoutParams lprProcessView = (RelativeLayout.LayoutParams) holder.giftProcessView.getLayoutParams();
                            // The count column gets what is left: with row width 300, name width
                            // 120 and left margin 10, it is 300 - 120 - 10 = 170.
                            lprProcessView.width = max - maxWidth - lprProcessView.leftMargin;
                            holder.giftProcessView.setLayoutParams(lprProcessView);

                            // With position 1 both texts hug the end edge, matching the
                            // right-aligned title.
                            if (LivePartnerPrefs.getWishesShowPosition() == 1) {
                                holder.giftNameView.setGravity(Gravity.END);
                                holder.giftProcessView.setGravity(Gravity.END);
                            }
                        }
                    } else {
                        super.onMeasure(recycler, state, widthSpec, heightSpec);
                    }
                }
            };
            wishRecyclerView.setLayoutManager(layoutManager);

            // The list is given to the adapter before setAdapter so the first layout already has
            // rows.
            adapter.setList(wishes);
            wishRecyclerView.setAdapter(adapter);
        } else {
            // Later calls reuse the adapter and layout manager and rebind every row with a full
            // refresh.
            adapter.setList(wishes);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row adapter over the list passed to setWishList; each item is cast to NewWish when bound.
     */
    private final class WishAdapter extends BaseRecyclerAdapter {

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view;
            // Same sharpness and resolution test as the constructor, so rows and container come
            // from the same size set.
            if (LivePartnerPrefs.getLiveSharpness() > 1 && LivePartnerPrefs.getResolutionX() > 1000) {
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.live_partner_new_wishes_in_live_stream_item,
                        parent,
                        false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.live_partner_new_wishes_in_live_stream_item_sd,
                        parent,
                        false);
            }
            return new WishViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WishViewHolder wishHolder = (WishViewHolder) holder;

            NewWish wish = (NewWish) getItem(position);
            wishHolder.giftNameView.setText(wish.giftName);

            // Current count then expected count, for example 3 and 10 give "3/10".
            String process = wish.displayCurrentCount + "/" + wish.displayExpectCount;
            wishHolder.giftProcessView.setText(process);
        }

        /**
         * Holds the two text views that the custom onMeasure resizes to form aligned columns.
         */
        public final class WishViewHolder extends RecyclerView.ViewHolder {

            TextView giftNameView;
            TextView giftProcessView;

            public WishViewHolder(View itemView) {
                super(itemView);

                giftNameView = itemView.findViewById(R.id.gift_name);
                giftProcessView = itemView.findViewById(R.id.gift_process);
            }
        }

    }
}
