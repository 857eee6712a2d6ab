/*
 * Shows a paged list of blocked users. The base list fragment pulls pages from the
 * BlockUserPageLoader returned by createDataSource. Each row inflates the block-user item layout
 * and is driven by one composite presenter that holds a user presenter and an admin presenter.
 * Paging is cursor based: the first load or a refresh asks for no cursor, and each later page
 * passes the cursor of the page loaded before it.
 */
package com.velbeno.gifshow.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.user.BlockAdminPresenter;
import com.velbeno.gifshow.fragment.user.BlockUserPresenter;
import com.velbeno.gifshow.model.BlockUser;
import com.velbeno.gifshow.model.response.BlockUserResponse;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.decoration.SectionDividerDecoration;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.TouchUtils;

import io.reactivex.Observable;

public final class BlockUserListFragment extends BaseRecyclerListFragment<BlockUser> {
  @Override
  public final PagedList createDataSource() {
    // A new loader is created each time the base class asks for a data source, so no paging state
    // carries over from an earlier one.
    return new BlockUserPageLoader();
  }

  public static BlockUserListFragment newInstance() {
    return new BlockUserListFragment();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The title bar comes from the layout returned by getLayoutId, so this lookup relies on that
    // layout containing title_root.
    KwaiActionBar ab = (KwaiActionBar) view.findViewById(R.id.title_root);
    ab.setup(R.drawable.nav_btn_back_black, -1, R.string.black_list);
    recyclerView.addItemDecoration(new SectionDividerDecoration());
  }

  @Override
  public final int getLayoutId() {
    return R.layout.live_userlist_fragment;
  }

  @Override
  public final RecyclerAdapter<BlockUser> createModelAdapter() {
    return new RecyclerAdapter<BlockUser>() {
      @Override
      public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        View view = TouchUtils.inflateView(parent, R.layout.list_item_live_blockuser);
        // Each view holder gets its own composite presenter, which the holder binds together with
        // its row view.
        Presenter presenter = new Presenter<>();
        presenter.add(0, new BlockUserPresenter());
        presenter.add(0, new BlockAdminPresenter());
        return new PresenterViewHolder(view, presenter);
      }
    };
  }

  @Override
  public final String getPageName() {
    return "ks://live/blacklist";
  }

  @Override
  public final void onLoadError(boolean error, Throwable t) {
    super.onLoadError(error, t);
  }

  /**
   * Inner class, so it can reach the fragment; it supplies one request per page to the paging base
   * class.
   */
  private final class BlockUserPageLoader extends PagedListPresenter<BlockUserResponse, BlockUser> {
    public BlockUserPageLoader() {}

    @Override
    public final Observable<BlockUserResponse> createPageFlowable() {
      String cursor = null;
      // A null cursor restarts the list from the beginning, and a refresh must do that. Otherwise
      // the last page's cursor continues the list: after the first page loads, the second request
      // sends that first response's cursor.
      if (this.isRefreshing() || (this.currentPage == null)) {
        cursor = null;
      } else {
        cursor = ((BlockUserResponse) this.currentPage).getCursor();
      }
      // ResponseMapper turns the raw API reply into the BlockUserResponse the pager keeps as
      // currentPage.
      return GifshowApplication
          .getApiService()
          .blockUserQuery(cursor)
          .map(new ResponseMapper<>());
    }
  }
}
