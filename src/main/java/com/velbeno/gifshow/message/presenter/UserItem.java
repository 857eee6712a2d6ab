/*
 * Bind state that extends an existing one with the row's user info and the long-press
 * MessageCallback. MessageLongClickListener reads the callback by casting the recycler config to
 * this type.
 */
package com.velbeno.gifshow.message.presenter;

import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.message.MessageCallback;
import com.velbeno.gifshow.recycler.PresenterViewHolder.BindState;

public final class UserItem extends BindState {
    UserSimpleInfo user;
    MessageCallback listener;

    public UserItem(BindState bindState, MessageCallback listener, UserSimpleInfo userSimpleInfo) {
        super(bindState);
        user = userSimpleInfo;
        this.listener = listener;
    }
}
