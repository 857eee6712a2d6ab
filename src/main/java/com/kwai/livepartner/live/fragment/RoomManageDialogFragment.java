package com.kwai.livepartner.live.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwai.livepartner.live.adapter.LivePartnerBlockUserListAdapter;
import com.kwai.livepartner.live.api.request.BlockedUserListRequest;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.model.BlockUser;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;

/**
 * Room management for the streamer's live: lists the users blocked from the room, each row with
 * the admin who blocked them and when.
 */
public class RoomManageDialogFragment extends ThemedDialogFragment {
  private int mContainerId;

  public static RoomManageDialogFragment newInstance(String liveId) {
    RoomManageDialogFragment fragment = new RoomManageDialogFragment();
    Bundle arguments = new Bundle();
    arguments.putString("liveId", liveId);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    FrameLayout root = new FrameLayout(inflater.getContext());
    mContainerId = View.generateViewId();
    root.setId(mContainerId);
    return root;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (savedInstanceState == null) {
      getChildFragmentManager().beginTransaction().replace(mContainerId, new BlockedUsersFragment()).commit();
    }
  }

  /** The blocked users, paged by the server's cursor. */
  public static class BlockedUsersFragment extends BaseRecyclerListFragment<BlockUser> {
    @Override
    public RecyclerAdapter<BlockUser> createModelAdapter() {
      return new LivePartnerBlockUserListAdapter();
    }

    @Override
    public PagedList<?, BlockUser> createDataSource() {
      return new BlockedUserListRequest();
    }
  }
}
