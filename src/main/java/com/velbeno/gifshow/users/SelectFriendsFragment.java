/*
 * Shows a list of contacts to pick from, set up entirely by argument flags. GETALLFOL chooses the
 * contact source, LATESTUSED and SEARCH_ONLY shape the ContactUserList loader, and CHECKABLE
 * decides whether the adapter allows checking. onAttach takes the hosting activity as the
 * selection listener, and createModelAdapter hands it to the adapter. Pull-to-refresh forces the
 * loader to reload.
 */
package com.velbeno.gifshow.users;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.account.AtFriendsHelper;
import com.velbeno.gifshow.account.ShareContactsCache;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.users.loader.ContactUserList;
import com.velbeno.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;

public final class SelectFriendsFragment extends BaseRecyclerListFragment<ContactTargetItem> {
  /**
   * Stays null if the activity does not implement the listener, because onAttach only logs the
   * failed cast.
   */
  private SelectFriendsAdapter.OnFriendsSelectedListener listener;

  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle) {
    super.onViewCreated(paramView, paramBundle);
    this.refreshHelper.refreshLayout.setOnRefreshListener(new RefreshListener());
  }

  @Override
  public final PagedList<?, ContactTargetItem> createDataSource() {
    ShareContactsCache localObject;
    // getArguments must not be null here; each flag defaults to false when it is absent.
    if (getArguments().getBoolean("GETALLFOL", false)) {
      localObject = new ShareContactsCache(getActivity());
    } else {
      // AtFriendsHelper is stored in a ShareContactsCache variable, so it is a subtype and the
      // loader accepts either source.
      localObject = new AtFriendsHelper(getActivity());
    }
    boolean bool = getArguments().getBoolean("LATESTUSED", false);
    ContactUserList localContactUserList = new ContactUserList(bool, localObject, getArguments().getBoolean("SEARCH_ONLY", false));
    // forceReload is set before the loader is returned, and RefreshListener sets it again before
    // each refresh.
    localContactUserList.forceReload = true;
    return localContactUserList;
  }

  @Override
  public final RecyclerAdapter<ContactTargetItem> createModelAdapter() {
    boolean bool = getArguments().getBoolean("CHECKABLE", false);
    return new SelectFriendsAdapter(bool, this.listener);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.fragment_select_search_friends;
  }

  @Override
  public final void onLoadSuccess(boolean paramBoolean1, boolean paramBoolean2) {
    super.onLoadSuccess(paramBoolean1, paramBoolean2);
    // The keys of the loader's letter index are copied into a new list before sorting, so the
    // loader's own map is not reordered.
    ArrayList<String> localArrayList = new ArrayList<>(((ContactUserList)this.dataSource).letterIndexes.keySet());
    // "#" sorts after all other section keys
    Collections.sort(localArrayList, (s, s1) -> !"#".equals(s) && !"#".equals(s1) ? s.compareTo(s1) : s1.compareTo(s));
  }

  @Override
  public final void onAttach(Activity paramActivity) {
    super.onAttach(paramActivity);
    try {
      this.listener = ((SelectFriendsAdapter.OnFriendsSelectedListener)getActivity());
      return;
    } catch (RuntimeException localException) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(localException);
    }
  }

  public final class RefreshListener
      implements RefreshLayout.OnRefreshListener {
    public RefreshListener() {
    }

    @Override
    public final void onRefresh() {
      // When isLoading2 is false, the pull gesture triggers no reload.
      if (SelectFriendsFragment.this.isLoading2()) {
        ((ContactUserList)SelectFriendsFragment.this.dataSource).forceReload = true;
        SelectFriendsFragment.this.refresh();
      }
    }
  }
}
