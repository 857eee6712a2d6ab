/*
 * Opens the action list when a row in the admin list is tapped. The actions offered depend on the
 * viewer's own assistant type and on the type of the user in the row. A pick from the list goes to
 * AdminActionClickListener.
 */
package com.velbeno.plugin.live.user.adapter;

import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;
import com.velbeno.plugin.live.LiveApiParams;

final class AssistantTypeClickListener implements View.OnClickListener {
    private final LiveAdminListAdapter.LiveAdminPrensenter presenter;

    AssistantTypeClickListener(LiveAdminListAdapter.LiveAdminPrensenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        // Only the pusher or a super admin may change assistants; type 1 can only be changed by the pusher.
        if (presenter.adapter.assistantType == LiveApiParams.AssistantType.PUSHER
                || presenter.adapter.assistantType == LiveApiParams.AssistantType.SUPER_ADMIN) {
            UserInfo user = presenter.model;
            // A null model does nothing. A type-1 row user can only be acted on by the pusher.
            if (user != null && (user.getAssistantType() != 1 || presenter.adapter.assistantType == LiveApiParams.AssistantType.PUSHER)) {
                int[] ids;
                switch (user.getAssistantType()) {
                    case 1: {
                        ids = LiveAdminListAdapter.adminActionIds;
                        break;
                    }
                    // A type-2 row gets a different action set depending on whether the viewer is
                    // a super admin or the pusher.
                    case 2: {
                        if (presenter.adapter.assistantType == LiveApiParams.AssistantType.SUPER_ADMIN) {
                            ids = LiveAdminListAdapter.superAdminSetIds;
                        } else {
                            ids = LiveAdminListAdapter.adminSetIds;
                        }
                        break;
                    }
                    // Any row type other than 1 or 2 opens no dialog.
                    default:
                        return;
                }

                ListAlertDialogBuilder alertDialogBuilder = new ListAlertDialogBuilder((GifshowActivity) presenter.getActivity());
                // The click listener is set on the builder before show, so every item in the list
                // reports to the same handler for this user.
                alertDialogBuilder.addItemIds(ids).clickListener = new AdminActionClickListener(presenter, user);
                alertDialogBuilder.show();
            }
        }
    }
}
