/*
 * Footer-based tips helper for the regular comment list. It adds a "no more comments" row and a
 * tips stub as footers, both hidden at first, and shrinks the loading spinner. While
 * isSmallLoading is set, the loading, empty and no-more states are shown by toggling these views
 * and the small loading view rather than by the base helper. Errors go to ExceptionHandler, and
 * error tips show nothing.
 */
package com.velbeno.gifshow.detail.comment2;

import android.view.View;
import android.widget.FrameLayout;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.RecyclerTipsHelper;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;

public final class NoMoreCommentPresenter extends RecyclerTipsHelper
{
  private boolean isSmallLoading;
  private View noMoreView;
  private View tipsStubView;

  public NoMoreCommentPresenter(CommentFragment paramCommentFragment)
  {
    super(paramCommentFragment);
    this.noMoreView = TouchUtils.inflateView(paramCommentFragment.recyclerView, R.layout.list_item_no_more_comment_list);
    this.tipsStubView = TouchUtils.inflateView(paramCommentFragment.recyclerView, R.layout.photo_tips_stub);
    // Footer order matters for display: the no-more row comes before the tips stub.
    paramCommentFragment.recyclerAdapter.addFooterView(this.noMoreView);
    this.noMoreView.setVisibility(View.GONE);
    paramCommentFragment.recyclerAdapter.addFooterView(this.tipsStubView);
    this.tipsStubView.setVisibility(View.GONE);
    this.isSmallLoading = true;
    if (this.isSmallLoading)
    {
      this.loadingView.setLoadingSize(LoadingView.LoadingSize.SMALL);
      // The progress view is resized to 30 by 30 dp with a 10 dp top margin; this is skipped when
      // it has no layout params.
      FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)this.loadingView.findViewById(R.id.progress_large).getLayoutParams();
      if (localLayoutParams != null)
      {
        localLayoutParams.height = UiUtils.dpToPx(GifshowApplication.getAppContext(), 30.0F);
        localLayoutParams.width = UiUtils.dpToPx(GifshowApplication.getAppContext(), 30.0F);
        localLayoutParams.topMargin = UiUtils.dpToPx(GifshowApplication.getAppContext(), 10.0F);
      }
    }
    else
    {
      this.loadingView.setLoadingSize(LoadingView.LoadingSize.LARGE);
    }
    // Bottom padding is the holder height minus 1 dp; for example, a 150 px holder on a 3
    // px-per-dp screen gives 147 px.
    this.loadingView.findViewById(R.id.stub).setPadding(0, 0, 0, this.recyclerFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.photo_editor_holder_height) - UiUtils.dpToPx(GifshowApplication.getAppContext(), 1.0F));
  }

  public final void showError(boolean paramBoolean, Throwable paramThrowable)
  {
    ExceptionHandler.handleException(GifshowApplication.getAppContext(), paramThrowable);
  }

  public final void showLoading(boolean paramBoolean)
  {
    if (!this.isSmallLoading)
    {
      super.showLoading(paramBoolean);
      return;
    }
    // The tips stub is hidden before the spinner starts, so the two are not visible at once.
    hideEmpty();
    this.loadingView.setLoading(true, null);
  }

  public final void hideLoading()
  {
    if (!this.isSmallLoading)
    {
      super.hideLoading();
      return;
    }
    this.loadingView.setLoading(false, null);
  }

  /**
   * In small mode the tips stub is also shown with the no-more row. Because hideEmpty and
   * hideNoMoreTips both hide that same stub, either call hides it.
   */
  public final void showNoMoreTips()
  {
    this.noMoreView.setVisibility(View.VISIBLE);
    if (this.isSmallLoading)
      this.tipsStubView.setVisibility(View.VISIBLE);
  }

  public final void showErrorTips()
  {
  }

  public final void showEmpty()
  {
    if (!this.isSmallLoading)
    {
      super.showEmpty();
      return;
    }
    this.tipsStubView.setVisibility(View.VISIBLE);
  }

  public final void hideEmpty()
  {
    if (!this.isSmallLoading)
    {
      super.hideEmpty();
      return;
    }
    this.tipsStubView.setVisibility(View.GONE);
  }

  public final void hideNoMoreTips()
  {
    this.noMoreView.setVisibility(View.GONE);
    if (this.isSmallLoading)
      this.tipsStubView.setVisibility(View.GONE);
  }
}
