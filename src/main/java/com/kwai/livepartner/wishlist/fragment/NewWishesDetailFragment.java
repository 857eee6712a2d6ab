/*
 * Shows one wish list as a grid of wishes in a single row above a horizontal strip of at least
 * five sponsor slots for the selected wish. initViews reads the selected wish index, the list id
 * and the stream id from arguments, and initData adds bottom margins in portrait. onGiftsReady
 * builds both lists on its first call and only refreshes their data on later calls. Tapping a wish
 * moves wishesState and calls loadWishesDetails, after which onWishesReady copies the fetched
 * counts into the shown wishes by gift id. Tapping a sponsor reports it with the current wish
 * index and dismisses the dialog.
 */
package com.kwai.livepartner.wishlist.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.wishlist.WishGiftStore;
import com.kwai.livepartner.wishlist.adapter.WishSponsorAdapter;
import com.kwai.livepartner.wishlist.adapter.WishesDetailAdapter;
import com.kwai.livepartner.wishlist.model.NewWish;
import com.kwai.livepartner.wishlist.model.NewWishSponsor;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class NewWishesDetailFragment extends NewWishesFragment {
    @BindView(R.id.wishes_list)
    RecyclerView mWishesList;
    @BindView(R.id.wishes_list_wrapper)
    View mWishesListWrapper;
    @BindView(R.id.sponsor_list)
    RecyclerView mSponsorList;
    @BindView(R.id.wish_sponsor_title)
    TextView mWishSponsorTitle;
    @BindView(R.id.wish_sponsors_title_wrapper)
    View mSponsorTitleWrapper;
    @BindView(R.id.top_sponsors_description)
    TextView mTopSponsorsText;
    @BindView(R.id.wishes_detail_landscape)
    View mWishesDetailContentLandscape;
    WishesDetailAdapter wishesAdapter;
    /**
     * Notified from a sponsor tap just before the dialog is dismissed; it may be null.
     */
    public OnSponsorSelectedListener sponsorListener;
    private WishSponsorAdapter sponsorAdapter;
    private String liveStreamId;

    /**
     * The int argument is stored as selected_wish and read back into wishesState, which the rest
     * of the class uses as a position in the wishes list.
     */
    public static NewWishesDetailFragment newInstance(int wishId, String wishListId, String liveStreamId) {
        NewWishesDetailFragment fragment = new NewWishesDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("selected_wish", wishId);
        bundle.putString("wish_id", wishListId);
        bundle.putString("live_stream_id", liveStreamId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final void onGiftsReady() {
        mWishesDetailContentLandscape.setVisibility(View.VISIBLE);
        // pageMode is the number of wishes and becomes the grid's column count, so all wishes sit
        // in one row; three wishes give three columns.
        pageMode = wishesListInfo.wishes.size();
        mWishSponsorTitle.setText("" + (new char[]{})[wishesState] + "");
        mTopSponsorsText.setText(WishGiftStore.getInstance().getWishesConfig().topSponsorsText);
        // Both adapters exist only after an earlier call, in which case only the data is swapped.
        // Otherwise each missing adapter is built once.
        if (wishesAdapter != null && sponsorAdapter != null) {
            refreshContent();
        } else {
            if (wishesAdapter == null) {
                // With a single wish, the list is narrowed to 140dp instead of its layout width.
                if (pageMode == 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWishesList.getLayoutParams();
                    layoutParams.width = DimenUtils.dpToPx(140.0f);
                    mWishesList.setLayoutParams(layoutParams);
                }
                mWishesList.setHasFixedSize(true);
                GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), pageMode);
                mWishesList.setLayoutManager(linearLayoutManager);
                final int spacing = DimenUtils.dpToPx(10.0f);
                // Every cell except position pageMode - 1 gets 10dp on its right. With three
                // wishes, positions 0 and 1 get the gap and position 2 does not.
                mWishesList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // No spacing after the last column
                        if (parent.getChildLayoutPosition(view) != pageMode - 1) {
                            outRect.set(0, 0, spacing, 0);
                        }
                    }
                });
                wishesAdapter = new WishesDetailAdapter();
                wishesAdapter.setList(wishesListInfo.wishes);
                wishesAdapter.selectedPosition = wishesState;
                wishesAdapter.listener = new WishesDetailAdapter.OnWishDetailClickListener() {
                    @Override
                    public final void onWishClick(int position) {
                        // The tapped position becomes the selection before rebinding, so the
                        // highlight moves at once; loadWishesDetails is then called for the new
                        // wishesState.
                        wishesState = position;
                        wishesAdapter.selectedPosition = wishesState;
                        wishesAdapter.notifyDataSetChanged();
                        loadWishesDetails();
                    }
                };
                mWishesList.setAdapter(wishesAdapter);
            }
            if (sponsorAdapter == null) {
                fillGiftList();
            }
        }
    }

    @Override
    protected final void initViews() {
        Bundle arguments = getArguments();
        wishesState = arguments.getInt("selected_wish");
        wishListId = arguments.getString("wish_id");
        liveStreamId = arguments.getString("live_stream_id");
    }

    @Override
    protected final void initData() {
        // In portrait the blocks are stacked from the bottom: the sponsor list at 66dp, its title
        // at 140dp and the wishes list at 183dp, with 10dp under the top-sponsors text. Landscape
        // keeps the layout's own margins. Each view's parent must be a FrameLayout, or the cast
        // fails.
        if (!GifshowApplication.isLandscape()) {
            FrameLayout.LayoutParams wishesListTitleLayoutParams = (FrameLayout.LayoutParams) mTopSponsorsText.getLayoutParams();
            wishesListTitleLayoutParams.bottomMargin = DimenUtils.dpToPx(10.0f);
            mTopSponsorsText.setLayoutParams(wishesListTitleLayoutParams);
            wishesListTitleLayoutParams = (FrameLayout.LayoutParams) mSponsorList.getLayoutParams();
            wishesListTitleLayoutParams.bottomMargin = DimenUtils.dpToPx(66.0f);
            mSponsorList.setLayoutParams(wishesListTitleLayoutParams);
            wishesListTitleLayoutParams = (FrameLayout.LayoutParams) mSponsorTitleWrapper.getLayoutParams();
            wishesListTitleLayoutParams.bottomMargin = DimenUtils.dpToPx(140.0f);
            mSponsorTitleWrapper.setLayoutParams(wishesListTitleLayoutParams);
            wishesListTitleLayoutParams = (FrameLayout.LayoutParams) mWishesListWrapper.getLayoutParams();
            wishesListTitleLayoutParams.bottomMargin = DimenUtils.dpToPx(183.0f);
            mWishesListWrapper.setLayoutParams(wishesListTitleLayoutParams);
        }
    }

    /**
     * Called only from onGiftsReady while the sponsor adapter is missing; later updates go through
     * refreshContent instead.
     */
    private void fillGiftList() {
        mSponsorList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSponsorList.setLayoutManager(linearLayoutManager);
        mSponsorList.setHorizontalFadingEdgeEnabled(true);
        final int spacing = DimenUtils.dpToPx(15.0f);
        mSponsorList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The list is padded to at least five slots, and position 4 is treated as the last
                // one, so it gets no 15dp right gap.
                if (parent.getChildLayoutPosition(view) != 4) {
                    outRect.set(0, 0, spacing, 0);
                }
            }
        });
        sponsorAdapter = new WishSponsorAdapter();
        List<NewWishSponsor> data = new ArrayList<>();
        // A null or empty sponsor list leaves data empty, and the loop then adds five blank
        // sponsors. Two sponsors get three blanks; more than five are kept as they are.
        if (!CollectionUtils.isEmpty(wishesListInfo.wishes.get(wishesState).newWishSponsor)) {
            data.addAll(wishesListInfo.wishes.get(wishesState).newWishSponsor);
        }
        // Pad with empty sponsors up to five slots
        for (int i = data.size(); i < 5; i++) {
            data.add(new NewWishSponsor());
        }
        sponsorAdapter.setList(data);
        sponsorAdapter.listener = new WishSponsorAdapter.OnSponsorClickListener() {
            @Override
            public final void onSponsorClick(NewWishSponsor sponsor) {
                if (sponsorListener != null) {
                    sponsorListener.onSponsorSelected(sponsor, wishesState);
                }
                // The dialog closes after every sponsor tap, whether or not a listener is set.
                dismiss();
            }
        };
        mSponsorList.setAdapter(sponsorAdapter);
    }

    @Override
    protected final void onWishesReady() {
        // Starts a new list from the adapter's current items, then matches each item against the
        // fetched this.wishes by giftId and takes the four count fields from the first match.
        // Wishes with no match keep their old counts. The list holds the same NewWish objects, so
        // the counts also change on the items the adapter already holds.
        List<NewWish> wishes = new ArrayList<>();
        wishes.addAll(wishesAdapter.items);
        for (int i = 0; i < wishes.size(); i++) {
            for (int j = 0; j < this.wishes.size(); j++) {
                if (wishes.get(i).giftId == this.wishes.get(j).giftId) {
                    wishes.get(i).expectCount = this.wishes.get(j).expectCount;
                    wishes.get(i).currentCount = this.wishes.get(j).currentCount;
                    wishes.get(i).displayExpectCount = this.wishes.get(j).displayExpectCount;
                    wishes.get(i).displayCurrentCount = this.wishes.get(j).displayCurrentCount;
                    break;
                }
            }
        }
        wishesAdapter.setList(wishes);
        wishesAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds both lists from wishesListInfo for the current wishesState, padding the sponsors to
     * five slots the same way fillGiftList does.
     */
    private void refreshContent() {
        wishesAdapter.setList(wishesListInfo.wishes);
        wishesAdapter.notifyDataSetChanged();

        List<NewWishSponsor> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(wishesListInfo.wishes.get(wishesState).newWishSponsor)) {
            list.addAll(wishesListInfo.wishes.get(wishesState).newWishSponsor);
        }
        for (int i = list.size(); i < 5; i++) {
            list.add(new NewWishSponsor());
        }
        sponsorAdapter.setList(list);
        sponsorAdapter.notifyDataSetChanged();
    }

    public interface OnSponsorSelectedListener {
        void onSponsorSelected(NewWishSponsor newWishSponsor, int position);
    }
}
