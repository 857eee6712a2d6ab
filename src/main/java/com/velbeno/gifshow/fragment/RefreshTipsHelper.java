/*
 * Implements the same load-state callbacks as RecyclerTipsHelper, but shows each tip through the
 * RefreshLayout's tip view, with a small footer spinner inside the list for later page loads.
 * Every hide method calls hideTipsView, so hiding one kind of tip clears whichever tip is showing.
 * The empty tip is inflated once and reused; the loading and failure tips are inflated anew each
 * time. Retry on the failure tip asks the paged list to refresh.
 */
package com.velbeno.gifshow.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.recycler.RecyclerRefreshHelper;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.utility.UiUtils;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.widget.refresh.RefreshLayout;

public class RefreshTipsHelper implements RecyclerLoadListener {
  private View emptyView;

  private final boolean showLoadingTip;
  protected LoadingView loadingView;
  protected LinearLayout loadingContainer;

  @NonNull
  public RefreshLayout refreshLayout;
  /**
   * Data source from either constructor; showError checks whether it is empty, and retry refreshes
   * it.
   */
  private PagedList pageList;
  protected RecyclerAdapter recyclerHelper;
  /**
   * Set only by the fragment constructor; showLoading uses it when present and recyclerHelper
   * otherwise.
   */
  protected BaseRecyclerListFragment fragment;

  public RefreshTipsHelper(@NonNull BaseRecyclerListFragment<?> fragment) {
    this(fragment.refreshHelper.refreshLayout, fragment.recyclerAdapter, fragment.dataSource, fragment.isLoading());
    this.fragment = fragment;
  }

  public RefreshTipsHelper(@NonNull RecyclerHost recyclerHost,RecyclerRefreshHelper refreshHelper) {
    this(refreshHelper.refreshLayout, recyclerHost.getLayoutHelper(), recyclerHost.getDataSource(), recyclerHost.isLoading());
    recyclerHelper = recyclerHost.getPageList();
  }

  private RefreshTipsHelper(@NonNull RefreshLayout refreshLayout, HeaderFooterAdapter listWrapper, PagedList pagedList, boolean showLoadingTip)  {
    this.refreshLayout = refreshLayout;
    this.showLoadingTip = showLoadingTip;
    this.pageList = pagedList;

    LoadingView loadingView = new LoadingView(this.refreshLayout.getContext());
    loadingView.setLoadingSize(LoadingView.LoadingSize.SMALL);
    loadingView.setLoading(true, null);
    loadingView.setVisibility(View.INVISIBLE);
    this.loadingView = loadingView;

    this.loadingContainer = new LinearLayout(this.refreshLayout.getContext());
    this.loadingContainer.addView(this.loadingView);

    listWrapper.addFooterView(this.loadingContainer);
  }

  @Override
  public void showEmpty() {
    hideLoading();
    this.refreshLayout.showTipsView(this.getEmptyView());
  }

  public View getEmptyView(){
    if (this.emptyView == null) {
      // Inflated into refreshLayout on first use and cached, so changes a caller makes to it
      // survive later showEmpty calls.
      this.emptyView = UiUtils.inflateView(this.refreshLayout, TipsType.EMPTY.mLayoutRes);
    }
    return this.emptyView;
  }

  @Override
  public void hideEmpty() {
    this.refreshLayout.hideTipsView();
  }

  @Override
  public void showLoading(boolean isPullState) {
    // Clears any tip first, even when the check below returns early.
    this.refreshLayout.hideTipsView();
    if (isPullState) {
      if(!showLoadingTip) {
        // A pull over a list that already has items shows no tip, so the rows stay visible during
        // the refresh; only an empty list gets the loading tip.
        if (fragment != null ? !fragment.getPageList().isEmpty() : !recyclerHelper.isEmpty()) {
          return;
        }
        this.refreshLayout.showTipsView(UiUtils.inflateView(this.refreshLayout, TipsType.LOADING.mLayoutRes));
      }
    } else {
      this.loadingView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideLoading() {
    this.refreshLayout.hideTipsView();
    // INVISIBLE keeps the footer row's height between loads.
    this.loadingView.setVisibility(View.INVISIBLE);
  }

  @Override
  public void showNoMoreTips() {

  }

  @Override
  public void hideNoMoreTips() {

  }

  @Override
  public void showError(boolean pulledByUser, Throwable throwable) {
    if (throwable instanceof KwaiException && (((KwaiException) throwable).mErrorCode == 13)) {
      return;
    }

    hideEmpty();

    // Also hides the footer spinner, which hideEmpty leaves alone.
    hideLoading();

    String error = null;
    if (throwable instanceof KwaiException) {
      error = ((KwaiException) throwable).mErrorMessage;
    }

    // The failure tip appears only for a user pull with empty data; other errors go to
    // ExceptionHandler.
    if (pulledByUser && this.pageList.isEmpty()) {
      View loadingFailedView = UiUtils.inflateView(this.refreshLayout, TipsType.LOADING_FAILED.mLayoutRes);
      View v = loadingFailedView.findViewById(R.id.retry_btn);
      // The retry button and the description are each null-checked, so a failure layout without
      // either one still shows.
      if (v != null) {
          v.setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
              pageList.refreshIfNeeded();
            }
          }));
      }
      if (!TextUtils.isEmpty(error) && loadingFailedView.findViewById(R.id.description) != null) {
        ((TextView) loadingFailedView.findViewById(R.id.description)).setText(error);
      }
      this.refreshLayout.showTipsView(loadingFailedView);
      // The relogin dialog is offered only when the current user is logged in.
      if (GifshowApplication.currentUser.isLogined()) {
        ExceptionHandler.showReloginDialog(throwable, loadingFailedView);
      }
    } else {
      ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
    }
  }

  public void hideError() {
    this.refreshLayout.hideTipsView();
  }

  /** Hides whichever tip the refresh layout shows; subclasses that add their own tip views hide them too. */
  public void clearTips() {
    this.refreshLayout.hideTipsView();
  }
}
