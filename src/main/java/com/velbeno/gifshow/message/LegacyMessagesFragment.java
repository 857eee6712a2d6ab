/*
 * Adapts NewMessagesFragment to a one-to-one chat: initArguments resolves the partner id from the
 * activity intent, and the other hooks use it to load messages, title the bar from UserInfoCache
 * and set up a linear list.
 */
package com.velbeno.gifshow.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.message.user.UserInfoCache;

import org.parceler.Parcels;

/**
 * The chat with one user: the partner is named by the activity's intent as MessageActivity reads
 * it (target_id, a message link's last path segment, or a simple_user/user extra); the title is
 * the partner's cached name.
 */
public class LegacyMessagesFragment extends NewMessagesFragment {
    @Override
    protected void initArguments() {
        Intent intent = getActivity().getIntent();
        this.targetUserId = intent.getStringExtra("target_id");
        // Each source is tried only while the id is still empty. For example, when there is no
        // target_id and the data URI ends in /12345, the id becomes 12345.
        if (TextUtils.isEmpty(this.targetUserId) && intent.getData() != null) {
            this.targetUserId = intent.getData().getLastPathSegment();
        }
        if (TextUtils.isEmpty(this.targetUserId)) {
            // The simple_user extra is checked before the user extra; if neither is present, the
            // id stays empty.
            UserSimpleInfo userInfo = Parcels.unwrap(intent.getParcelableExtra("simple_user"));
            if (userInfo != null) {
                this.targetUserId = userInfo.mId;
            } else {
                QUser user = Parcels.unwrap(intent.getParcelableExtra("user"));
                if (user != null) {
                    this.targetUserId = user.getId();
                }
            }
        }
        // Type 0 is this page's category, where the group chat uses 4.
        this.targetType = 0;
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
        UserSimpleInfo partner = UserInfoCache.getInstance().getUserInfo(this.targetUserId);
        // A null name leaves the title unchanged.
        if (partner.mName != null) {
            this.mActionBar.setTitle(partner.mName);
        }
    }

    @Override
    protected void initRecyclerView() {
        this.layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
    }

    @Override
    protected boolean isSendable() {
        // Sending is allowed only when one of the intent sources gave a partner id.
        return !TextUtils.isEmpty(this.targetUserId);
    }

    @Override
    protected int getSourceType() {
        return this.targetType;
    }
}
