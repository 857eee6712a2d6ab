/*
 * Floating panel that shows a vertical list of wishes through SimpleWishAdapter and forwards row
 * taps to an optional outside listener. Every constructor runs initViews, which inflates and
 * attaches the layout, binds the list, and sets up the layout manager, row spacing and adapter.
 * setWishes replaces the list and refreshes all rows, and hasWishes checks the current list.
 */
package com.kwai.livepartner.wishlist.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.wishlist.adapter.SimpleWishAdapter;
import com.kwai.livepartner.wishlist.model.NewWish;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class WishesFloatView extends RelativeLayout {

    @BindView(R.id.wish_list)
    RecyclerView mWishList;
    public List<NewWish> wishes = new ArrayList<>();
    public SimpleWishAdapter adapter;

    OnWishClickListener onWishClickListener;

    private Context context;

    public WishesFloatView(Context context) {
        super(context);
        initViews();
    }

    public WishesFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WishesFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public WishesFloatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        TouchUtils.inflateViewWithAttach(this, R.layout.live_partner_new_wishes_wish_float_view,
                true);
        ButterKnife.bind(this);

        // Fixed size tells RecyclerView that changes to its content do not change its own size, so
        // it can avoid a relayout of its parent.
        mWishList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mWishList.setLayoutManager(layoutManager);

        // 10 dp turned into pixels with the application context, computed once and shared by every
        // row.
        final int decorationOffset = UiUtils.dpToPx(GifshowApplication.getAppContext(), 10);
        mWishList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                RecyclerView.State state) {
                // Only a bottom gap is added under each row, including the last one.
                outRect.set(0, 0, 0, decorationOffset);
            }
        });

        adapter = new SimpleWishAdapter();
        adapter.setList(wishes);
        // The click is relayed through the field at click time, so a listener set later with
        // setOnWishClickListener still takes effect; with none set, taps are ignored.
        adapter.listener = new SimpleWishAdapter.OnSimpleWishClickListener() {
            @Override
            public final void onWishClick(int position) {
                if ( WishesFloatView.this.onWishClickListener != null ) {
                    WishesFloatView.this.onWishClickListener.onWishClick(position);
                }
            }
        };
        mWishList.setAdapter(adapter);
    }

    public void setWishes(List<NewWish> wishes) {
        // This reference replaces the initial empty list, and hasWishes reads from it afterwards.
        this.wishes = wishes;
        adapter.setList(this.wishes);
        adapter.notifyDataSetChanged();
    }

    public final boolean hasWishes() {
        return !CollectionUtils.isEmpty(wishes);
    }

    public void setOnWishClickListener(WishesFloatView.OnWishClickListener onWishClickListener) {
        this.onWishClickListener = onWishClickListener;
    }

    public interface OnWishClickListener {
        void onWishClick(int position);
    }
}
