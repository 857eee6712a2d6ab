/*
 * Confirm handler for the add-admin dialog: pressing it asks the presenter to give the chosen user
 * the ADMIN assistant type.
 */
package com.velbeno.plugin.live.user.adapter;

import android.content.DialogInterface;

import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.plugin.live.LiveApiParams;

final class AddAdminClickListener implements DialogInterface.OnClickListener {
    private final LiveAdminListAdapter.LiveAdminPrensenter presenter;
    private final UserInfo user;

    AddAdminClickListener(LiveAdminListAdapter.LiveAdminPrensenter presenter, UserInfo user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The enum's ordinal is passed as the integer type code, so the enum's declaration order
        // defines the value sent.
        presenter.setAssistantType(user, LiveApiParams.AssistantType.ADMIN.ordinal());
    }
}
