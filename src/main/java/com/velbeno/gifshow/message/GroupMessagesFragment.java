/*
 * Adapts NewMessagesFragment to group chats: initArguments reads the group id and fixes the target
 * type, and the other hooks use them to load messages, title the bar and set up a linear list.
 */
package com.velbeno.gifshow.message;

import android.support.v7.widget.LinearLayoutManager;

import com.kwai.chat.group.KwaiGroupManager;
import com.kwai.chat.group.entity.KwaiGroupInfo;

/**
 * The chat of a group (target category 4): the group id comes in the target_id argument, the
 * title is the group's stored name.
 */
public class GroupMessagesFragment extends NewMessagesFragment {
    @Override
    protected void initArguments() {
        // The id comes from the fragment's arguments rather than the activity intent, so arguments
        // must be set before this runs.
        this.targetUserId = getArguments().getString("target_id");
        this.targetType = 4;
    }

    @Override
    protected void loadMessages() {
        refreshMessages(this);
    }

    @Override
    protected boolean isPhotoPickSupported() {
        return true;
    }

    @Override
    protected void initEditor() {
        KwaiGroupInfo group = KwaiGroupManager.getInstance().getGroupInfo(this.targetUserId);
        // A group missing from the local store leaves the title unchanged.
        if (group != null) {
            this.mActionBar.setTitle(group.getGroupName());
        }
    }

    @Override
    protected void initRecyclerView() {
        this.layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
    }

    @Override
    protected boolean isSendable() {
        return true;
    }

    @Override
    protected int getSourceType() {
        return this.targetType;
    }
}
