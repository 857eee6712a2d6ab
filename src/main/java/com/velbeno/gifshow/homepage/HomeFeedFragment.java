/*
 * Home feed list fragment that pages photos from HomeVideoPageList into PhotoFeedAdapter and adds
 * auto-play to the presenter chain. onCreate reads the tab index, onCreateView takes the parent's
 * tab context and registers on EventBus, and onDestroyView unregisters. In between, a
 * PhotoPositionEvent aimed at this instance scrolls the list to its photo.
 */
package com.velbeno.gifshow.homepage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.event.PhotoPositionEvent;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.homepage.http.HomeVideoPageList;
import com.velbeno.gifshow.homepage.presenter.FeedAutoPlayPresenter;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFeedFragment extends BaseRecyclerListFragment<QPhoto> {
  HomeTabContext tabHost;
  int tabIndex;

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // When the arguments are null, tabIndex keeps its default of 0.
    if (getArguments() != null) {
      tabIndex = getArguments().getInt("tab_index");
    }
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    // tabHost stays null unless the parent fragment is a HomeTabHostFragment; the adapter and presenter objects then
    // receive null.
    if (getParentFragment() instanceof HomeTabHostFragment) {
      tabHost = ((HomeTabHostFragment) getParentFragment()).homeContext;
    }

    // onCreateView may run again after onDestroyView, and EventBus throws on a second registration
    // of the same subscriber.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override public final void onDestroyView() {
    super.onDestroyView();

    // Pairs with the registration in onCreateView.
    EventBus.getDefault().unregister(this);
  }

  @Override public final int getPageId() {
    return 30081;
  }

  @Override public final RecyclerAdapter<QPhoto> createModelAdapter() {
    return new PhotoFeedAdapter(tabHost);
  }

  @Override public final PresenterV2 onCreatePresenter() {
    return super.onCreatePresenter().add(new FeedAutoPlayPresenter());
  }

  @Override public final List<Object> getBindContexts() {
    List<Object> list = super.getBindContexts();
    list.add(tabHost);
    return list;
  }

  @Override public final PagedList<?, QPhoto> createDataSource() {
    return new HomeVideoPageList(30081);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(PhotoPositionEvent event) {
    // Events carry the target fragment's hashCode, so only that instance reacts, and only when
    // flag is false.
    if (event.index == hashCode() && !event.flag) {
      // indexOf uses equals on a copy of the loaded items; a photo not loaded yet gives -1, so
      // nothing scrolls.
      int index = dataSource.copyItems().indexOf(event.photo);
      if (index >= 0) {
        final LinearLayoutManager linearLayoutManager
          = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Posted to run after the current message; offset 0 puts the photo at the top of the list.
        getView().post(() -> linearLayoutManager.scrollToPositionWithOffset(index, 0));
      }
    }
  }
}
