/*
 * Dialog fragment that lets the user pick one gift from a list passed in as JSON. It shows either
 * as a full-screen page with a back bar or as a popup with its own title. newInstance packs the
 * list, wish id, pre-selected gift id and style flag into arguments. onCreateView parses them,
 * sizes the dialog by orientation and style, builds a GiftAdapter and checks the first gift whose
 * id matches. Taps in the list go to a NewGiftListConfirmListener built with this fragment.
 */
package com.kwai.livepartner.wishlist.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.wishlist.adapter.GiftAdapter;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.UiUtils;

import java.util.List;

public class NewGiftListFragment extends ThemedDialogFragment {
    @BindView(R.id.root_view)
    View mBgRootView;
    @BindView(R.id.title_root)
    KwaiActionBar mKwaiActionBar;
    @BindView(R.id.gift_list)
    RecyclerView mRecyclerView;
    private List<Gift> gifts;
    GiftAdapter giftAdapter;
    private View contentView;
    @BindView(R.id.popup_title_root)
    View mPopupTitleRoot;
    OnGiftSelectedListener listener;
    /**
     * Set from arguments in onCreateView; getAnimationStyle reads it to choose the
     * slide-from-right animation.
     */
    private boolean fullScreenStyle;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String giftsJson = args.getString("gift_list");
        fullScreenStyle = args.getBoolean("full_screen_style");
        // The raw List cast drops the generic type from the TypeToken, and the result is stored as
        // List<Gift>.
        gifts = (List) new Gson().fromJson(giftsJson, new TypeToken<List<Gift>>() {
        }.getType());
        contentView = inflater.inflate(R.layout.live_partner_new_wishes_gift_list, container, false);
        ButterKnife.bind(this, contentView);
        this.landscape = true;
        if (fullScreenStyle) {
            mKwaiActionBar.setSupportAutoPadding(false);
            mKwaiActionBar.setVisibility(View.VISIBLE);
            mKwaiActionBar.setup(R.drawable.nav_btn_back_white, 0, R.string.wishes_list_gift);
            mKwaiActionBar.setLeftClickListener(new NewGiftListDismissListener(this));
            mPopupTitleRoot.setVisibility(View.GONE);
        } else {
            mKwaiActionBar.setVisibility(View.GONE);
            mPopupTitleRoot.setVisibility(View.VISIBLE);
        }

        // In landscape the dialog takes half the content view's width. In portrait it takes the
        // full content height minus the status bar for the full-screen style, or 70% of it for the
        // popup style, so a 2000px content view gives a 1400px popup. In portrait the height is
        // set before prepareDialogContent runs, and both branches make the dialog non-cancelable.
        if (GifshowApplication.isLandscape()) {
            prepareDialogContent();
            this.dialogWidth = UiUtils.getContentView(getActivity().getWindow()).getWidth() / 2;
            setCancelable(false);
        } else {
            setCancelable(false);
            if (fullScreenStyle) {
                this.dialogHeight = UiUtils.getContentView(getActivity().getWindow()).getHeight()
                        - UiUtils.getStatusBarHeight(getContext());
            } else {
                this.dialogHeight = (int) (UiUtils.getContentView(getActivity().getWindow()).getHeight() * 0.7);
            }

            prepareDialogContent();
        }

        this.mBgRootView.setBackgroundColor(GifshowApplication.getAppContext().getResources().getColor(fullScreenStyle ? R.color.live_partner_page_background : R.color.live_partner_popup_background));
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.mRecyclerView.setVerticalFadingEdgeEnabled(false);
        giftAdapter = new GiftAdapter(args.getInt("gift_id"), args.getInt("wish_id"), new NewGiftListConfirmListener(this));
        giftAdapter.setList(gifts);
        // Pre-select the gift whose id was passed in
        giftAdapter.checkedStates = new SparseBooleanArray();
        // checkedStates must exist before setAdapter, since binding reads it. The loop stops at
        // the first matching id. If no gift matches, nothing is checked and selectedGift stays
        // null.
        for (int i = 0; i < giftAdapter.items.size(); i++) {
            if (giftAdapter.items.get(i).mId == giftAdapter.giftId) {
                giftAdapter.checkedStates.put(i, true);
                giftAdapter.selectedGift = giftAdapter.items.get(i);
                break;
            }
        }
        this.mRecyclerView.setAdapter(giftAdapter);
        return contentView;
    }

    /**
     * The values go into the arguments Bundle because fragment arguments are restored when the
     * fragment is recreated, while plain fields are not.
     */
    public static NewGiftListFragment newInstance(String giftList, int wishId, int selectedGiftId, boolean fullScreenStyle) {
        NewGiftListFragment fragment = new NewGiftListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gift_list", giftList);
        bundle.putInt("gift_id", selectedGiftId);
        bundle.putInt("wish_id", wishId);
        bundle.putBoolean("full_screen_style", fullScreenStyle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getAnimationStyle(boolean isLandscape) {
        // The full-screen style slides in from the right; the popup style keeps the parent's
        // animation for the current orientation.
        return fullScreenStyle ? R.style.Theme_SlideRightRight : super.getAnimationStyle(isLandscape);
    }

    /**
     * Reports the chosen gift together with its position in the list.
     */
    public interface OnGiftSelectedListener {
        void onGiftSelected(Gift gift, final int position);
    }
}
