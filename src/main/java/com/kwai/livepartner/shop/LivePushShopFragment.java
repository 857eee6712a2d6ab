/*
 * Presents the commodities of a live stream in a dialog where the streamer picks which to show,
 * then reports the pick to resultListener. onCreateView sizes the dialog and wires retry, search
 * and the list adapter. It then either schedules a fetch or, when loadOnStart is false, reuses
 * goods already held and snapshots the current selection into originalGoods. Confirming,
 * cancelling, or choosing in the cancel prompt all end in notifyResult, which passes
 * isSelectionChanged and the adapter's selection list to the listener.
 */
package com.kwai.livepartner.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.widget.LivePartnerSearchLayout;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.gifshow.widget.search.SearchListener;
import com.velbeno.plugin.live.shop.model.Commodity;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LivePushShopFragment extends ThemedDialogFragment {

  public interface ResultListener {
    void onResult(boolean changed, final List<Commodity> showCommodity);
  }

  public ResultListener resultListener;

  @BindView(R.id.search_btn)
  ImageView mSearchBtn;
  @BindView(R.id.shop_ok_btn)
  Button mShopOkBtn;
  @BindView(R.id.search_group)
  LivePartnerSearchLayout mSearchLayout;
  @BindView(R.id.loading_view)
  LoadingView mLoadingView;
  @BindView(R.id.empty_layout)
  View mEmptyView;
  @BindView(R.id.retry_layout)
  View mRetryView;
  @BindView(R.id.not_found_layout)
  View mNotFoundView;
  @BindView(R.id.retry_btn)
  TextView mRetryBtn;
  @BindView(R.id.title_root)
  View mTitleRoot;
  @BindView(R.id.bottom_btn_area)
  View mBottomView;
  @BindView(R.id.center_area)
  ViewGroup mCenterArea;
  @BindView(R.id.shop_recycler_view)
  RecyclerView mRecyclerView;

  List<Commodity> originalGoods;
  List<Commodity> allGoods;
  List<Commodity> filteredGoods;

  GoodAdapter adapter;

  private int maxVisiblePosition;

  private String liveStreamId;

  private FrameLayout rootView;

  public boolean loadOnStart = true;

  /**
   * The stream id travels in the arguments bundle, so onCreateView can read it back after the
   * fragment is recreated.
   */
  public static LivePushShopFragment newInstance(String liveStreamId_) {
    Bundle bundle = new Bundle();
    bundle.putString("arg_live_stream_id", liveStreamId_);
    LivePushShopFragment fragment = new LivePushShopFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    liveStreamId = getArguments().getString("arg_live_stream_id");
    rootView = (FrameLayout) inflater.inflate(R.layout.live_shop_layout, container, false);
    // The bound views are usable only after this bind, which must come before the view setup
    // below.
    ButterKnife.bind(this, rootView);

    landscape = true;
    // Landscape uses half the content view's width; portrait uses 70% of the screen height, e.g.
    // 1400 px for a 2000 px screen.
    if (GifshowApplication.isLandscape()) {
      prepareDialogContent();
      setFullScreen(false);
      View root = UiUtils.getContentView(getActivity().getWindow());
      dialogWidth = root.getWidth() / 2;
    } else {
      setFullScreen(false);
      prepareDialogContent();
      dialogHeight = (int) (UiUtils.getScreenHeight(GifshowApplication.getAppContext()) * 0.7);
    }

    mRetryBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mNotFoundView.setVisibility(View.GONE);
        mRetryView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        LivePushApi.getShopService().fetchCommodities(liveStreamId)
            .map(new ResponseMapper<>())
            .subscribe(new CommodityListConsumer(LivePushShopFragment.this), new LoadFailureConsumer(LivePushShopFragment.this));
      }
    });

    mSearchLayout.setWindow(getDialog().getWindow());
    // Evaluated once here, so the enabled state reflects allGoods as it stands when the view is
    // created.
    mSearchLayout.setEnabled(allGoods != null && !allGoods.isEmpty());
    mSearchLayout.setSearchHint(getString(R.string.search_good));
    mSearchLayout.setSearchIcon(R.drawable.live_partner_search_game_label);
    mSearchLayout.setDarkBackground(true);
    mSearchLayout.setSearchListener(new SearchListener() {
      @Override
      public final void onSearchPanelOpen() {

      }

      @Override
      public final void onKeywordChanged(String input) {
        // Filtering runs only when there are goods. It keeps titles that contain the trimmed
        // keyword, case-sensitively, and a blank keyword restores the full list; e.g. keyword "
        // tea " matches "Green tea" but not "Tea cup".
        if (!CollectionUtils.isEmpty(allGoods)) {
          if (!StringUtils.isEmpty((CharSequence) input.trim())) {
            filteredGoods = new LinkedList<>();
            for (Commodity commodity : allGoods) {
              if (commodity.mTitle.contains(input.trim())) {
                filteredGoods.add(commodity);
              }
            }
            adapter.setList(filteredGoods);
          } else {
            adapter.setList(allGoods);
          }
          adapter.notifyDataSetChanged();
          // An empty result shows the not-found view and hides the OK button.
          mNotFoundView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
          mShopOkBtn.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        }
      }

      @Override
      public final void onSearchPanelClose(boolean isSearch) {
        // Closing the panel swaps the title bar back in, undoing showSearchLayout.
        mSearchLayout.setVisibility(View.GONE);
        mTitleRoot.setVisibility(View.VISIBLE);
      }

      @Override
      public final void onConfirmSearch(String input) {
        String elementName = "name";
        // The search confirm is logged as a click with index -1, under the search hint text.
        ClientEvent.ElementPackage _package = ClientLogger.buildElementPackage(elementName, -1, mSearchLayout);
        ClientLogger.logClickEvent(getString(R.string.search_good), _package);
      }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(layoutManager);
    adapter = new GoodAdapter();
    adapter.selectionListener= new GoodAdapter.SelectionListener() {
      @Override
      public void onSelectionChanged() {
        // The OK button is enabled only while at least one commodity is selected.
        mShopOkBtn.setEnabled(adapter.selectedGoods.size() > 0);
      }
    };
    mRecyclerView.setAdapter(adapter);

    if (loadOnStart) {
      // The fetch is posted 300 ms later; by then the fragment may have left its activity, so the
      // activity is checked before any view is touched.
      rootView.postDelayed(new Runnable() {
        @Override
        public void run() {
          Activity context = getActivity();
          if (context != null) {
            mNotFoundView.setVisibility(View.GONE);
            mRetryView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);

            LivePushApi.getShopService().fetchCommodities(liveStreamId).map(new ResponseMapper<>())
                .subscribe(new CommodityListConsumer(LivePushShopFragment.this), new LoadFailureConsumer(LivePushShopFragment.this));
          }
        }
      }, 300);
    } else {
      // The snapshot is a copy, so later clicks in the adapter leave originalGoods as it was and
      // isSelectionChanged can compare the two.
      originalGoods = new ArrayList<>(adapter.selectedGoods);
      mLoadingView.setVisibility(View.GONE);
      mEmptyView.setVisibility(allGoods != null && allGoods.size() != 0 ? View.GONE : View.VISIBLE);
      mShopOkBtn.setVisibility((allGoods == null || allGoods.size() == 0) ? View.GONE : View.VISIBLE);
    }

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Keeps the highest last-visible row position seen during any scroll.
        maxVisiblePosition = Math.max(((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition(), maxVisiblePosition);
      }
    });

    return rootView;
  }

  @Override
  public final void onStart() {
    // Portrait (height above width) gets an 80 dp bottom button area and landscape 60 dp; the
    // center area's bottom margin matches, so the list ends above the buttons.
    int w = UiUtils.getScreenWidth(GifshowApplication.getAppContext());
    int h = UiUtils.getScreenHeight(GifshowApplication.getAppContext());
    ViewGroup.LayoutParams params = mBottomView.getLayoutParams();
    params.height = h > w ? DimenUtils.dpToPx(80.0F) : DimenUtils.dpToPx(60.0F);
    mBottomView.setLayoutParams(params);
    FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams) mCenterArea.getLayoutParams();
    centerParams.bottomMargin =h > w ? DimenUtils.dpToPx(80.0F) : DimenUtils.dpToPx(60.0F);
    mCenterArea.setLayoutParams(centerParams);
    super.onStart();
  }

  @OnClick(R.id.search_btn)
  void showSearchLayout() {
    mTitleRoot.setVisibility(View.GONE);
    mSearchLayout.setVisibility(View.VISIBLE);
    mSearchLayout.showSearch();
  }

  /**
   * There is no change when both names point to one list or both lists are empty. With equal
   * sizes, ids are compared in order, so [A, B] against [B, A] counts as a change; a size
   * difference, or originalGoods null with selection [A], also counts as a change.
   */
  private boolean isSelectionChanged() {
    boolean changed = false;
    List<Commodity> selectedCommodity = adapter.selectedGoods;
    if (originalGoods != selectedCommodity
        && (!CollectionUtils.isEmpty(selectedCommodity) || !CollectionUtils.isEmpty(originalGoods))) {
      if (originalGoods != null && selectedCommodity != null && originalGoods.size() == selectedCommodity.size()) {
        // same size: changed only if an id differs at some position
        for (int i = 0; i < originalGoods.size(); i++) {
          if (!originalGoods.get(i).mId.equals(selectedCommodity.get(i).mId)) {
            return true;
          }
        }
        return false;
      }
      changed = true;
    }
    return changed;
  }

  final void notifyResult() {
    if (resultListener != null) {
      // The adapter's own selection list is passed, not a copy.
      resultListener.onResult(isSelectionChanged(),adapter.selectedGoods);
    }
  }

  @OnClick(R.id.shop_ok_btn)
  void selectGood() {
    ClientEvent.ElementPackage elementPackage = ClientLogger.buildElementPackage("name", 0, mShopOkBtn);
    // The click log carries the number of selected commodities as its value.
    elementPackage.value = adapter.selectedGoods != null ? adapter.selectedGoods.size() : 0;
    ClientLogger.logClickEvent(getString(R.string.my_shop), elementPackage);
    notifyResult();
    dismiss();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    UiUtils.hideKeyboard(getActivity());
    // When the selection has changed, the prompt lets the user keep it or revert it; both buttons
    // report a result.
    if (isSelectionChanged()) {
      DialogHelper.showDialog((GifshowActivity) getActivity(), R.string.live_push_add_on_back_message, R.string.save, R.string.give_up, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          notifyResult();
        }
      }, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          // Restoring the snapshot makes both fields name the same list, so isSelectionChanged
          // then reports no change.
          adapter.selectedGoods=originalGoods;
          adapter.notifyDataSetChanged();
          notifyResult();
        }
      });
    }else{
      notifyResult();
    }
  }
}
