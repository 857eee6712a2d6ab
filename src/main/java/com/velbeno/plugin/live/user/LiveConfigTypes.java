/*
 * Shows one of three paged user lists in a fragment, where the type stored in the arguments picks
 * both the row adapter and the data source. newInstance writes the arguments, and getType and
 * getLiveStreamId read them back. createModelAdapter and createDataSource switch on the same type,
 * so the two must stay in step. Any type value other than kicked or blocked falls into the admin
 * branches.
 */
package com.velbeno.plugin.live.user;

import android.os.Bundle;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.plugin.live.LiveApiParams;
import com.velbeno.plugin.live.user.adapter.LiveAdminListAdapter;
import com.velbeno.plugin.live.user.adapter.LiveBlockUserListAdapter;
import com.velbeno.plugin.live.user.adapter.LiveKickUserListAdapter;
import com.velbeno.plugin.live.user.moderation.AssistantsFetcher;
import com.velbeno.plugin.live.user.moderation.BlockUserFetcher;
import com.velbeno.plugin.live.user.moderation.KickUserFetcher;

/**
 * One of the user lists an anchor manages, chosen by type: the room's admins, the users kicked
 * from the live, or the blocked users (whose names open their profiles when clickable). Only the
 * anchor and super admins open the admin list; the anchor is the one who may also change super
 * admins.
 */
public class LiveConfigTypes extends BaseRecyclerListFragment<Object> {
    /**
     * Any value other than these three reaches the default branches below and shows the admin
     * list.
     */
    public static final int TYPE_ADMINS = 0;
    public static final int TYPE_KICKED_USERS = 1;
    public static final int TYPE_BLOCKED_USERS = 2;

    static final String KEY_TYPE = "type";
    static final String KEY_AUTHOR_ID = "authorId";
    static final String KEY_LIVE_STREAM_ID = "liveStreamId";
    static final String KEY_CLICKABLE = "clickable";

    /**
     * Opens the admin list; clickable is false here, and only the blocked-user adapter reads that
     * flag.
     */
    public static LiveConfigTypes newInstance(String authorId, String liveStreamId) {
        return newInstance(TYPE_ADMINS, authorId, liveStreamId, false);
    }

    /**
     * All four values live in the arguments bundle, not in fields, so the getters below read them
     * back through getArguments.
     */
    public static LiveConfigTypes newInstance(int type, String authorId, String liveStreamId, boolean clickable) {
        LiveConfigTypes fragment = new LiveConfigTypes();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_TYPE, type);
        arguments.putString(KEY_AUTHOR_ID, authorId);
        arguments.putString(KEY_LIVE_STREAM_ID, liveStreamId);
        arguments.putBoolean(KEY_CLICKABLE, clickable);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * A missing type key falls back to TYPE_ADMINS.
     */
    final int getType() {
        return getArguments().getInt(KEY_TYPE, TYPE_ADMINS);
    }

    final String getLiveStreamId() {
        return getArguments().getString(KEY_LIVE_STREAM_ID);
    }

    @Override
    public RecyclerAdapter<Object> createModelAdapter() {
        switch (getType()) {
            case TYPE_KICKED_USERS:
                return (RecyclerAdapter) new LiveKickUserListAdapter();
            case TYPE_BLOCKED_USERS:
                return (RecyclerAdapter) new LiveBlockUserListAdapter(getArguments().getBoolean(KEY_CLICKABLE, false));
            default:
                // The current user's id is compared with the stored author id. If the author is
                // "7" and the viewer is "7", the adapter gets PUSHER; any other viewer gets
                // SUPER_ADMIN.
                boolean isAuthor = GifshowApplication.currentUser.getId().equals(getArguments().getString(KEY_AUTHOR_ID));
                return (RecyclerAdapter) new LiveAdminListAdapter(getLiveStreamId(),
                        isAuthor ? LiveApiParams.AssistantType.PUSHER : LiveApiParams.AssistantType.SUPER_ADMIN);
        }
    }

    @Override
    public PagedList<?, Object> createDataSource() {
        // The cases must match createModelAdapter so that fetched items suit the adapter's rows;
        // the blocked-user fetcher is the only one built without the stream id.
        switch (getType()) {
            case TYPE_KICKED_USERS:
                return (PagedList) new KickUserFetcher(getLiveStreamId());
            case TYPE_BLOCKED_USERS:
                return (PagedList) new BlockUserFetcher();
            default:
                return (PagedList) new AssistantsFetcher(getLiveStreamId());
        }
    }
}
