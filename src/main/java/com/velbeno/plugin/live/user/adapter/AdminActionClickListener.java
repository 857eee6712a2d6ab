/*
 * Handles a pick from the assistant action list by opening a second confirmation dialog that names
 * the user and fits the choice. The value of which is compared with string resource ids, so the
 * list has to report the chosen item's resource id, not its position. Any other id opens nothing.
 * The confirm handler attached to each dialog makes the actual change.
 */
package com.velbeno.plugin.live.user.adapter;

import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.util.DialogHelper;

final class AdminActionClickListener implements DialogInterface.OnClickListener {
    private final LiveAdminListAdapter.LiveAdminPrensenter presenter;
    private final UserInfo user;

    AdminActionClickListener(LiveAdminListAdapter.LiveAdminPrensenter presenter, UserInfo user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both cancel entries lead to the same removal flow. The chosen id is passed on so the
        // success handler can tell an admin removal from a super-admin removal when it logs.
        if (which == R.string.live_super_admin_cancel || which == R.string.live_admin_cancel) {
            DialogHelper.showDialog((GifshowActivity) presenter.getActivity(), null,
                    ((GifshowActivity) presenter.getActivity()).getString(R.string.live_confirm_remove_admin, user.mName),
                    new RemoveAdminClickListener(presenter, user, which));
        } else if (which == R.string.live_super_admin_set) {
            // Only the super-admin entry leads to the super-admin confirmation, and the set-admin
            // entry leads to the plain admin one.
            DialogHelper.showDialog((GifshowActivity) presenter.getActivity(), null,
                    ((GifshowActivity) presenter.getActivity()).getString(R.string.live_confirm_add_super_admin, user.mName),
                    new AddSuperAdminClickListener(presenter, user));
        } else if (which == R.string.push_live_set_admin) {
            DialogHelper.showDialog((GifshowActivity) presenter.getActivity(), null,
                    ((GifshowActivity) presenter.getActivity()).getString(R.string.live_confirm_add_admin, user.mName),
                    new AddAdminClickListener(presenter, user));
        }
    }

}
