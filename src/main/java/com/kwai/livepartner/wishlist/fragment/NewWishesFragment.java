/*
 * Base dialog for the wish list screens, which subclasses finish through four abstract hooks.
 * onCreateView inflates a shared layout, chooses an action-bar or popup title and sizes the dialog
 * by orientation and subclass. It then calls initViews and initData and starts loadWishesDetails.
 * That request takes gifts and config from WishGiftStore's cache, or asks the store to load them.
 * Store and WishesManager results arrive as EventBus events on the main thread, which update the
 * shared gifts, wishesConfig and wishes and call refreshContent or onWishesReady. The fragment
 * stays registered on the bus from onCreateView until onDestroyView.
 */
package com.kwai.livepartner.wishlist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.wishlist.WishGiftStore;
import com.kwai.livepartner.wishlist.WishesManager;
import com.kwai.livepartner.wishlist.model.NewWish;
import com.kwai.livepartner.wishlist.model.NewWishesConfig;
import com.kwai.livepartner.wishlist.model.NewWishesListInfo;
import com.kwai.livepartner.wishlist.model.response.NewWishesListStatusResponse;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NewWishesFragment extends ThemedDialogFragment {
    /**
     * Set from the detail response's list info and overwritten by every pushed wish list message
     * that holds wishes.
     */
    protected String wishListId;

    /**
     * Reset to 0 each time the view is created; this class never reads it afterwards.
     */
    protected int wishesState;
    protected NewWishesListInfo wishesListInfo;
    protected NewWishesConfig wishesConfig;
    /**
     * Created on the first push event and afterwards refilled in place, so a subclass holding this
     * reference sees each new list.
     */
    protected List<NewWish> wishes;
    /**
     * Null until the first fill; after that the first entry is always the placeholder gift with id
     * -1, followed by the store's gifts.
     */
    protected List<Gift> gifts;

    @BindView(R.id.loading_view) LoadingView mLoadingView;
    @BindView(R.id.wishes_content) LinearLayout mWishesContent;
    @BindView(R.id.wishes_description) TextView mWishesDescription;
    @BindView(R.id.title_root) KwaiActionBar mKwaiActionBar;
    @BindView(R.id.popup_title_root) View mPopupTitleRoot;

    protected View rootView;
    protected int pageMode;

    public NewWishesFragment() {
    }

    /**
     * Action-bar mode slides in from the right, and popup mode keeps the parent's animation; the
     * method is final, so subclasses choose only through isActionBarMode.
     */
    @Override
    public final int getAnimationStyle(boolean isLandscape) {
        if (isActionBarMode()) {
            return R.style.Theme_SlideRightRight;
        } else {
            return super.getAnimationStyle(isLandscape);
        }
    }

    /**
     * Subclasses override this to get a full-page layout with a back-button action bar instead of
     * the popup title; the default is popup.
     */
    protected boolean isActionBarMode() {
        return false;
    }

    protected abstract void initViews();
    protected abstract void initData();
    protected abstract void onGiftsReady();
    protected abstract void onWishesReady();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.live_partner_new_wishes_layout, container, false);
        // Views must be bound before initViews so that subclasses can use them there.
        ButterKnife.bind(this, rootView);
        // Registered before any store load is triggered so that its completion events are
        // received; this is undone in onDestroyView.
        EventBus.getDefault().register(this);

        wishesState = 0;
        initViews();

        landscape = true;

        if (isActionBarMode()) {
            mKwaiActionBar.setSupportAutoPadding(false);
            mKwaiActionBar.setVisibility(View.VISIBLE);
            mKwaiActionBar.setup(R.drawable.nav_btn_back_white, 0, R.string.wishes_list);
            mKwaiActionBar.setLeftClickListener(new NewWishesDismissListener(this));
            mPopupTitleRoot.setVisibility(View.GONE);
        } else {
            mKwaiActionBar.setVisibility(View.GONE);
            mPopupTitleRoot.setVisibility(View.VISIBLE);
        }

        // In landscape the dialog takes half the content width and is not full screen. In portrait
        // the create fragment gets a height of content minus status bar in action-bar mode, or 70%
        // of content otherwise (2000 px gives 1400); other subclasses go full screen.
        if (GifshowApplication.isLandscape()) {
            prepareDialogContent();
            dialogWidth = UiUtils.getContentView(getActivity().getWindow()).getWidth() / 2;
            setFullScreen(false);
        } else {
            prepareDialogContent();
            if (this instanceof NewWishesCreateFragment) {
                setFullScreen(false);
                if (isActionBarMode()) {
                    dialogHeight = UiUtils.getContentView(getActivity().getWindow()).getHeight() - UiUtils.getStatusBarHeight(getContext());
                } else {
                    dialogHeight = (int) (UiUtils.getContentView(getActivity().getWindow()).getHeight() * 0.7);
                }
            } else {
                setFullScreen(true);
            }
        }

        // The loading view stays up until refreshContent finds a non-empty gift list.
        mLoadingView.setVisibility(View.VISIBLE);
        mWishesContent.setVisibility(View.GONE);

        initData();
        loadWishesDetails();

        return rootView;
    }

    /**
     * A null response is ignored. Otherwise gifts and config come either from the store's cache at
     * once or from a store load whose result arrives as an event below. Errors go to the standard
     * error dialog and the debug log.
     */
    protected final void loadWishesDetails() {
        LivePushApi.getWishlistService().getWishListDetail().map(new ResponseMapper<>())
                .subscribe(new Consumer<NewWishesListStatusResponse>() {
                    @Override
                    public void accept(NewWishesListStatusResponse response) throws Exception {
                        DebugLog.debug("NewWishesFragment", "getWishesDetails", ApiGsonConfig.typeAdaptedGson.toJson(response));
                        if (response != null) {
                            wishesListInfo = response.newWishesListInfo;
                            if (wishesListInfo != null) {
                                wishListId = wishesListInfo.wishListId;
                            }

                            // If the cache is empty, the outcome comes back as GiftsLoadedEvent or
                            // GiftsLoadFailedEvent; if it is filled, the list is built now.
                            if (CollectionUtils.isEmpty(WishGiftStore.getInstance().getGifts())) {
                                WishGiftStore.getInstance().loadNewWishesGifts();
                            } else {
                                fillGiftList();
                            }

                            if (WishGiftStore.getInstance().getWishesConfig() == null) {
                                WishGiftStore.getInstance().loadNewWishesConfig();
                            } else {
                                wishesConfig = WishGiftStore.getInstance().getWishesConfig();
                            }

                            // Called even while loads are pending: it sets the description only
                            // once config exists and shows content only once gifts exist, so the
                            // event handlers call it again.
                            refreshContent();
                        }
                    }
                }, new ErrorDialogConsumer() {
                    @Override
                    public void handleError(Throwable thr) {
                        super.handleError(thr);
                        DebugLog.error("NewWishesFragment", thr, "getWishesDetails");
                    }
                });
    }

    /**
     * The store finished loading gifts, so the list is rebuilt with the placeholder first and the
     * content is revealed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WishGiftStore.GiftsLoadedEvent event) {
        fillGiftList();
        refreshContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WishGiftStore.GiftsLoadFailedEvent event) {
        // The failure only goes to ExceptionHandler; content is not refreshed, so without earlier
        // gifts the loading view remains.
        ExceptionHandler.handleException(getActivity(), event.error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WishGiftStore.ConfigLoadedEvent event) {
        wishesConfig = WishGiftStore.getInstance().getWishesConfig();
        refreshContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WishGiftStore.ConfigLoadFailedEvent event) {
        ExceptionHandler.handleException(getActivity(), event.error);
    }

    /**
     * The pushed list replaces the current wishes in place. An empty or missing message still
     * clears the list, but then neither wishListId nor onWishesReady is touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WishesManager.WishListMessageEvent event) {
        if (wishes == null) {
            wishes = new ArrayList<>();
        } else {
            wishes.clear();
        }

        if (event != null && event.message != null && !CollectionUtils.isEmpty(event.message.wishesList)) {
            wishListId = event.message.wishListId;
            wishes.addAll(event.message.wishesList);

            onWishesReady();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WishesManager.WishListClosedEvent event) {
        // The close only happens once a detail response has supplied list info.
        if (wishesListInfo != null) {
            dismiss();
        }
    }

    /**
     * Rebuilds gifts as one placeholder followed by every store gift; for example, 3 stored gifts
     * give 4 entries.
     */
    private void fillGiftList() {
        if (gifts == null) {
            gifts = new ArrayList<>();
        }

        if (!CollectionUtils.isEmpty(gifts)) {
            gifts.clear();
        }

        //add a dummy gift for choosing no gift
        Gift gift = new Gift();
        gift.mName = "无";
        gift.mId = -1;
        gifts.add(gift);

        gifts.addAll(WishGiftStore.getInstance().getGifts());
    }

    private void refreshContent() {
        if (wishesConfig != null) {
            mWishesDescription.setText(wishesConfig.timeoutAnnotation);
        }

        // Once any fill has run, this is true because the placeholder is always present, even when
        // the store returned no gifts.
        if (!CollectionUtils.isEmpty(gifts)) {
            mLoadingView.setVisibility(View.GONE);
            mWishesContent.setVisibility(View.VISIBLE);

            onGiftsReady();
        }
    }

    /**
     * Unregisters to match the register in onCreateView; the method is final so a subclass cannot
     * skip it.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
