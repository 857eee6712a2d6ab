/*
 * Shows a live stream's shop panel as a dialog that lists its commodities and lets the viewer open
 * a commodity's page. Once the view exists, the stream id is read from the arguments and
 * loadCommodities requests the list. CommodityListConsumer hands the result to SkuAdapter, while
 * LoadErrorConsumer shows a failure tip whose retry calls loadCommodities again. Each row is drawn
 * by a SkuPresenter, which opens the commodity link, reports the click and logs it. The caller
 * must set photo and logger before the list arrives, because both are used without null checks.
 */
package com.velbeno.plugin.live.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.util.DeepLinkHelper;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.plugin.live.shop.model.Commodity;
import com.velbeno.plugin.quiz.widget.RoundCapDrawable;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class LiveAudienceShopFragment extends ThemedDialogFragment {

  public QPhoto photo;
  public LivePlayLogger logger;

  @BindView(R.id.tips_host)
  View mTipsView;

  @BindView(R.id.sku_list)
  RecyclerView mSkuList;

  @BindView(R.id.empty)
  View mEmptyView;

  @BindView(R.id.title)
  TextView mTitle;

  /**
   * Read from the "liveStreamId" argument in onViewCreated; it is null if absent and is passed as
   * is to both the list request and the click reports.
   */
  String liveStreamId;

  SkuAdapter skuAdapter;

  Disposable mCommodityDisposable;

  class SkuPresenter extends BaseRecyclerPresenter<Commodity> {

    @BindView(R.id.image)
    KwaiImageView mImageView;

    @BindView(R.id.name)
    TextView mTitleView;

    @BindView(R.id.price)
    TextView mPriceView;

    @BindView(R.id.index)
    TextView mIndexView;

    @BindView(R.id.button)
    View mButton;

    @BindView(R.id.divider)
    View mDivider;

    @BindView(R.id.footer_divider)
    View mFooterDivider;

    @Override
    protected final void onBind() {
      super.onBind();
      Commodity sku = this.model;
      mImageView.bindUrls(sku.mImageUrls);
      mTitleView.setText(sku.mTitle);
      // The price is the server's display value after a yuan sign, so a mDisplayPrice of "12.5"
      // shows "￥12.5".
      mPriceView.setText("￥" + sku.mDisplayPrice);
      mIndexView.setText(String.valueOf(sku.mSequence));

      DebouncedClickListener listener = new DebouncedClickListener() {
        @Override
        public void doClick(View v) {
          // The commodity link gets a backURL query parameter holding the app's bringToFront deep
          // link, which the opened page can use to return to the app.
          final Uri uri = Uri.parse(sku.mJumpToken).buildUpon()
              .appendQueryParameter("backURL", DeepLinkHelper.buildUri("action", "bringToFront").toString())
              .build();
          v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));

          // The click report's result reaches only the debug log, true on success and false on
          // error, and the page opens whether or not the report succeeds.
          LiveApiProvider.getShopApi()
              .clickCommodity(sku.mId, liveStreamId)
              .map(new ResponseMapper<>())
              .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object response) throws Exception {
                  DebugLog.debug("live_shop", "jump", true);
                }
              }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                  DebugLog.debug("live_shop", "jump", false);
                }
              });

          logger.onClickCommodity(sku.mId, sku.mSequence, photo);
        }
      };

      // The whole row and its button share one listener, so either one opens the same link and
      // sends one report per click.
      getView().setOnClickListener(listener);
      mButton.setOnClickListener(listener);

      boolean isLastItem = this.getLayoutType() == (skuAdapter.getItemCount() - 1);
      // The last row swaps the inner divider for the footer divider; INVISIBLE rather than GONE
      // keeps every row the same height.
      mDivider.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
      mFooterDivider.setVisibility(isLastItem ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected final void onCreate() {
      super.onCreate();
      ButterKnife.bind(this, getView());

      // The button background is drawn in code as a transparent fill with a 1dp stroke, set once
      // when a row is created rather than on each bind.
      RoundCapDrawable drawable = new RoundCapDrawable();
      drawable.setStrokeColor(0xFFFF8000);
      drawable.setStrokeWidth(UiUtils.dpToPx(GifshowApplication.getAppContext(), 1.0F));
      drawable.setFillColor(Color.TRANSPARENT);
      ViewCompat.setBackground(mButton, drawable);
    }
  }

  final class SkuAdapter extends RecyclerAdapter<Commodity> {

    private LayoutInflater inflater;

    public SkuAdapter(Context context) {
      inflater = LayoutInflater.from(context);
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
      // Every row inflates the same item layout with a new SkuPresenter; viewType is not used.
      return new PresenterViewHolder(inflater.inflate(R.layout.live_goods_list_item, parent, false), new SkuPresenter());
    }

    @Override
    public final void setList(List<Commodity> data) {
      super.setList(data);

      // An empty list hides the RecyclerView with INVISIBLE and shows the empty view; a non-empty
      // list does the reverse.
      if (this.getItemCount() > 0) {
        mEmptyView.setVisibility(View.GONE);
        mSkuList.setVisibility(View.VISIBLE);
      } else {
        mEmptyView.setVisibility(View.VISIBLE);
        mSkuList.setVisibility(View.INVISIBLE);
      }
      notifyDataSetChanged();

      // The title repeats the row count, so three commodities format the string with 3;
      // onCreateView starts it at 0 before any data arrives.
      mTitle.setText(getString(R.string.live_shop_all_commoditys, this.getItemCount()));

      // Every list shown is logged, an empty one included, so logger must be set by then.
      logger.onShowCommodityList(photo, data);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.live_shop_audience_list, container, false);
    ButterKnife.bind(this, root);

    landscape = true;
    prepareDialogContent();
    setCancelable(false);
    // In landscape the dialog is 300dp wide; otherwise it takes half the content view's height, so
    // a content view 1920 pixels high gives 960.
    if (GifshowApplication.isLandscape()) {
      dialogWidth = DimenUtils.dpToPx(300.0F);
    } else {
      dialogHeight = UiUtils.getContentView(getActivity().getWindow()).getHeight() / 2;
    }
    mSkuList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false));
    skuAdapter = new SkuAdapter(getActivity());
    mSkuList.setAdapter(skuAdapter);

    mTitle.setText(getString(R.string.live_shop_all_commoditys, 0));

    return root;
  }

  @Override
  public final void onViewCreated(View rootView, Bundle savedInstanceState) {
    super.onViewCreated(rootView, savedInstanceState);
    liveStreamId = getStringArgument("liveStreamId", null);
    loadCommodities();
  }

  final void loadCommodities() {
    // Each load, a retry included, resets the tips to loading and hides the empty view until a
    // result decides what to show.
    TipsManager.showTips(mTipsView, TipsType.LOADING);
    TipsManager.hideTips(mTipsView, TipsType.LOADING_FAILED);
    mEmptyView.setVisibility(View.GONE);

    mCommodityDisposable = LiveApiProvider.getShopApi()
        .getCommodityList(liveStreamId)
        .map(new ResponseMapper<>())
        .subscribe(new CommodityListConsumer(this), new LoadErrorConsumer(this));
  }


  /**
   * Told when the panel closes, so the room can show its bottom bar again.
   */
  android.content.DialogInterface.OnDismissListener panelDismissListener;

  public void setPanelDismissListener(android.content.DialogInterface.OnDismissListener listener) {
    this.panelDismissListener = listener;
  }

  @Override
  public void onDismiss(android.content.DialogInterface dialog) {
    super.onDismiss(dialog);
    // Disposing the request keeps its consumers from running after the dialog has closed.
    DisposableHelper.dispose(mCommodityDisposable);
    if (panelDismissListener != null) {
      panelDismissListener.onDismiss(dialog);
    }
  }
}
