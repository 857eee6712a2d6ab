/*
 * Builds a vertical layout with two equal-height containers, fills the upper one with the live's
 * admin list and the lower one with the blocked user list, each a child fragment pairing an
 * adapter with a paged request. The container ids are generated at runtime and saved in the
 * instance state, so after recreation the restored child fragments find containers with the same
 * ids. Children are added only on first creation; the live id travels from newInstance to the
 * admin list through the arguments bundle.
 */
package com.kwai.livepartner.live.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.livepartner.live.adapter.LivePartnerAdminListAdapter;
import com.kwai.livepartner.live.adapter.LivePartnerBlockUserListAdapter;
import com.kwai.livepartner.live.api.request.AssistantListRequest;
import com.kwai.livepartner.live.api.request.BlockedUserListRequest;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.model.BlockUser;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;

/**
 * Room management for the streamer's live: the live's admins (each can be turned off and on), then
 * the users blocked from the room, each row with the admin who blocked them and when.
 */
public class RoomManageDialogFragment extends ThemedDialogFragment {
  /**
   * Runtime-generated id of the blocked list container; saved and restored so that it stays stable
   * across recreation.
   */
  private int mContainerId;
  private int mAdminsContainerId;

  /**
   * Stores the id under "liveId", the key AdminsFragment reads from the arguments it is given.
   */
  public static RoomManageDialogFragment newInstance(String liveId) {
    RoomManageDialogFragment fragment = new RoomManageDialogFragment();
    Bundle arguments = new Bundle();
    arguments.putString("liveId", liveId);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    LinearLayout root = new LinearLayout(inflater.getContext());
    root.setOrientation(LinearLayout.VERTICAL);
    FrameLayout admins = new FrameLayout(inflater.getContext());
    // On restore the saved id is reused, because the child fragment manager puts restored
    // fragments back into the container ids they had; a freshly generated id would not match.
    mAdminsContainerId = savedInstanceState != null
        ? savedInstanceState.getInt("adminsContainerId") : View.generateViewId();
    admins.setId(mAdminsContainerId);
    // Height 0 with weight 1, as for the second container, splits the vertical space evenly
    // between the two lists.
    root.addView(admins, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    FrameLayout blocked = new FrameLayout(inflater.getContext());
    mContainerId = savedInstanceState != null
        ? savedInstanceState.getInt("containerId") : View.generateViewId();
    blocked.setId(mContainerId);
    root.addView(blocked, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    return root;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("adminsContainerId", mAdminsContainerId);
    outState.putInt("containerId", mContainerId);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Only on first creation; on restore the child fragment manager recreates both children
    // itself, so adding them again would duplicate them.
    if (savedInstanceState == null) {
      AdminsFragment admins = new AdminsFragment();
      // Passes on this dialog's own arguments, so the child sees the same "liveId".
      admins.setArguments(getArguments());
      // Both children are placed in one transaction.
      getChildFragmentManager().beginTransaction().replace(mAdminsContainerId, admins)
          .replace(mContainerId, new BlockedUsersFragment()).commit();
    }
  }

  /** The live's admins. */
  public static class AdminsFragment extends BaseRecyclerListFragment<QUser> {
    @Override
    public RecyclerAdapter<QUser> createModelAdapter() {
      // Needs the arguments set in onViewCreated; the key matches the one newInstance wrote.
      return new LivePartnerAdminListAdapter(getArguments().getString("liveId"));
    }

    @Override
    public PagedList<?, QUser> createDataSource() {
      // The request is built with the same live id as the adapter.
      return new AssistantListRequest(getArguments().getString("liveId"));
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
      // Built without a live id, unlike the admin list request.
      return new BlockedUserListRequest();
    }
  }
}
