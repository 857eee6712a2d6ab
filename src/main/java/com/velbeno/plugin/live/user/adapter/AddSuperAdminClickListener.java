/*
 * Confirm handler for the add-super-admin dialog: pressing it asks the presenter to give the
 * chosen user the SUPER_ADMIN assistant type.
 */
package com.velbeno.plugin.live.user.adapter;

import android.content.DialogInterface;

import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.plugin.live.LiveApiParams;

final class AddSuperAdminClickListener implements DialogInterface.OnClickListener {
    private final LiveAdminListAdapter.LiveAdminPrensenter presenter;
    private final UserInfo user;

    AddSuperAdminClickListener(LiveAdminListAdapter.LiveAdminPrensenter presenter, UserInfo user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The ordinal of SUPER_ADMIN is the integer type code handed on to the presenter.
        presenter.setAssistantType(user, LiveApiParams.AssistantType.SUPER_ADMIN.ordinal());
    }
}
