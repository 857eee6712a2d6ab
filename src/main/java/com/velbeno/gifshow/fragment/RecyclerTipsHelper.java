/*
 * Turns load-state callbacks into tips drawn over the recycler view by TipsManager, plus a small
 * spinner kept as a list footer for loading later pages. Both public constructors pass the view,
 * loading flag and adapter to a private one that builds the footer. The retry button on the
 * failure tip calls refresh on the list fragment, or on the host if it is a RefreshableFragment.
 */
package com.velbeno.gifshow.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.callback.RefreshableFragment;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.retrofit.model.KwaiException;

public class RecyclerTipsHelper implements RecyclerLoadListener {
  public final View recyclerView;
  /**
   * Read from isLoading() once at construction; when true, showLoading skips the loading tip on a
   * pull.
   */
  private final boolean showLoadingTip;
  public LoadingView loadingView;
  public LinearLayout loadingContainer;

  private RefreshableFragment retryListener;
  public BaseRecyclerListFragment recyclerFragment;
  public HeaderFooterAdapter listWrapper;

  public RecyclerTipsHelper(BaseRecyclerListFragment recyclerFragment) {
    this(recyclerFragment.recyclerView, recyclerFragment.isLoading(), recyclerFragment.recyclerAdapter);
    this.recyclerFragment = recyclerFragment;
  }

  public RecyclerTipsHelper(RecyclerHost recyclerHost) {
    this(recyclerHost.getRecyclerView(), recyclerHost.isLoading(), recyclerHost.getLayoutHelper());
    // A retry target is set only when the host is also a RefreshableFragment; otherwise the retry
    // button does nothing.
    if (recyclerHost instanceof RefreshableFragment) {
      retryListener = (RefreshableFragment) recyclerHost;
    }
  }

  private RecyclerTipsHelper(RecyclerView recyclerView, boolean showLoadingTip, HeaderFooterAdapter listWrapper) {
    this.recyclerView = recyclerView;
    this.showLoadingTip = showLoadingTip;
    this.listWrapper = listWrapper;

    this.loadingView = new LoadingView(this.recyclerView.getContext());
    this.loadingView.setLoadingSize(LoadingView.LoadingSize.SMALL);
    this.loadingView.setLoading(true, null);
    // Starts invisible, so the footer row exists but shows nothing until a page load begins.
    this.loadingView.setVisibility(View.INVISIBLE);

    this.loadingContainer = new LinearLayout(this.recyclerView.getContext());
    this.loadingContainer.addView(this.loadingView);

    // Each helper adds its own footer, so two helpers on one adapter add two spinners.
    listWrapper.addFooterView(this.loadingContainer);
  }

  @Override
  public void showEmpty() {
    hideLoading();
    TipsManager.showTips(this.recyclerView, TipsType.EMPTY);
  }

  @Override
  public void hideEmpty() {
    TipsManager.hideTips(this.recyclerView, TipsType.EMPTY);
  }

  @Override
  public void showLoading(boolean isPullState) {
    hideEmpty();
    hideError();
    // A pull uses the tip over the list; any other load shows the footer spinner instead.
    if (isPullState) {
      if(!showLoadingTip) {
          TipsManager.showTips(this.recyclerView, TipsType.LOADING);
      }
    } else {
      this.loadingView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideLoading() {
    TipsManager.hideTips(this.recyclerView, TipsType.LOADING);
    // GONE rather than the starting INVISIBLE, so after the first hide the footer takes no space.
    this.loadingView.setVisibility(View.GONE);
  }

  @Override
  public void showNoMoreTips() {

  }

  @Override
  public void hideNoMoreTips() {

  }

  @Override
  public void showError(boolean pulledByUser, Throwable throwable) {
    // Errors with code 13 get no tip and no handling at all.
    if (throwable instanceof KwaiException && (((KwaiException) throwable).mErrorCode == 13)) {
      return;
    }
    hideEmpty();

    String error = null;
    if (throwable instanceof KwaiException) {
      error = ((KwaiException) throwable).mErrorMessage;
    }

    // The failure tip with retry appears only for a user pull over an empty list. Other errors go
    // to ExceptionHandler and the shown rows stay.
    if (pulledByUser && this.listWrapper.wrappedAdapter.getItemCount() == 0) {
      View loadingFailedView = TipsManager.showTips(this.recyclerView, TipsType.LOADING_FAILED);
      loadingFailedView.findViewById(R.id.retry_btn).setOnClickListener((new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          // The fragment's refresh is used when both targets are set.
          if (recyclerFragment != null) {
            recyclerFragment.refresh();
          } else if (retryListener != null) {
            retryListener.refresh();
          }
        }
      }));
      // The layout's own description is kept when the error is not a KwaiException or has no
      // message.
      if (!TextUtils.isEmpty(error)) {
        ((TextView) loadingFailedView.findViewById(R.id.description)).setText(error);
      }
      ExceptionHandler.showReloginDialog(throwable, loadingFailedView);
    } else {
      ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
    }
  }

  public void hideError() {
    TipsManager.hideTips(this.recyclerView, TipsType.LOADING_FAILED);
  }
}
