/*
 * Paged comment list for one game review, loaded through a GameReviewCommentList request keyed by
 * the review id. The review is read from the fragment arguments in onCreateView, and the data
 * source, adapter and header presenters all read it. A header view carries the comment count and
 * placeholder presenters, and each successful load logs a task event. updateEmptyState lets
 * callers switch between the empty view, the loading indicator and neither.
 */
package com.velbeno.gifshow.game.detail.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SafeRecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.game.detail.adapter.GameReviewCommentAdapter;
import com.velbeno.gifshow.game.detail.comment.CommentListScrollHelper;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentActionListener;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentPlaceholderPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameReviewCommentCountPresenter;
import com.velbeno.gifshow.gamelive.api.request.GameReviewCommentList;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.TouchUtils;
import com.velbeno.widget.NpaLinearLayoutManager;

import org.parceler.Parcels;

/** 游戏评价的评论列表 */
public class GameReviewCommentFragment
    extends BaseRecyclerListFragment<QGameReviewComment> {

  private static final String GAME_REVIEW = "game_review";
  private QGameReview review;

  /**
   * Kept so updateEmptyState can check hasMorePages; it is replaced each time the data source is
   * created.
   */
  private GameReviewCommentList reviewRequest;

  private PresenterV2 commentPresenter;
  private PageListener pageListener;

  public CommentListScrollHelper commentController;

  @Override
  public PagedList createDataSource() {
    // Needs review from onCreateView. With no arguments, review stays null and this line throws.
    reviewRequest = new GameReviewCommentList(review.mReviewId);
    return reviewRequest;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    if (bundle != null) {
      review = Parcels.unwrap(bundle.getParcelable(GAME_REVIEW));
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((SafeRecyclerView) recyclerView).setIngoreTmpDetachedFlag(true);
    // Removing the old listener first keeps a recreated view from leaving two listeners on the
    // same data source.
    if (pageListener != null) {
      dataSource.removeListener(pageListener);
    }
    // All four callbacks are empty. The listener is kept in pageListener so onDestroyView can
    // detach it.
    dataSource.addListener(
        pageListener =
            new PageListener() {
              @Override
              public void onItemsChanged(boolean firstPage) {
              }

              @Override
              public void onLoadSuccess(boolean firstPage, boolean loadMore) {
              }

              @Override
              public void onLoadError(boolean firstPage, Throwable error) {
              }

              @Override
              public void onLoadStart(boolean firstPage, boolean loadMore) {
              }
            });

    // A new scroll helper is made for each created view and exposed through commentController.
    commentController = new CommentListScrollHelper(this);
  }

  @Override
  public void setupRecyclerView() {
    super.setupRecyclerView();
    View commentLayout =
        TouchUtils.inflateViewFromContext(getContext(), R.layout.game_review_comment_layout);
    // The comment header is added to the adapter, then its presenters are created on it and bound
    // once to review.
    recyclerAdapter.addHeaderView(commentLayout);
    commentPresenter = new PresenterV2();
    commentPresenter.add(new GameReviewCommentCountPresenter());
    commentPresenter.add(new GameReviewCommentPlaceholderPresenter());
    commentPresenter.create(commentLayout);
    commentPresenter.bind(review);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public RecyclerAdapter<QGameReviewComment> createModelAdapter() {
    return new GameReviewCommentAdapter(review, this);
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    return new NpaLinearLayoutManager(getContext());
  }

  @Override
  public void onLoadSuccess(boolean isFirstPage, boolean hasMore) {
    super.onLoadSuccess(isFirstPage, hasMore);
    // Runs after the base class has handled the load, so an event is logged for each successful
    // page.
    ClientLogger.logTaskEvent(ContentEventInfo.of(7, 305));
  }

  /**
   * With showEmptyView false, showLoading(false) is called if the request still has more pages,
   * and otherwise loading is hidden. With true, the empty view is shown. Example: hasMorePages
   * true and showEmptyView false gives showLoading(false).
   */
  public void updateEmptyState(boolean showEmptyView) {
    if (!showEmptyView) {
      if (reviewRequest != null && reviewRequest.hasMorePages) {
        pageList.showLoading(false);
      } else {
        pageList.hideLoading();
      }
    } else {
      pageList.showEmpty();
    }
  }

  @Override
  public boolean isLoading() {
    // Reports not loading, whatever the data source is doing.
    return false;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The header presenters and the page listener are released with the view; onViewCreated and
    // setupRecyclerView set them up again.
    if (commentPresenter != null) {
      commentPresenter.destroy();
    }
    if (pageListener != null) {
      dataSource.removeListener(pageListener);
    }
  }

  /**
   * Returns the adapter's presenter only when the page list is a GameReviewCommentAdapter, and
   * null otherwise.
   */
  public GameReviewCommentActionListener getCommentPresenter() {
    return getPageList() instanceof GameReviewCommentAdapter
        ? ((GameReviewCommentAdapter) getPageList()).presenter
        : null;
  }
}
