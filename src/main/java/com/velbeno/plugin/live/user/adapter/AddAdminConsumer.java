/*
 * Handles the response to making a user an admin or super admin by recording the new type on the
 * user, redrawing the list, showing a toast, posting an event and logging the action. The
 * assistant type passed in at construction picks the admin or the super-admin version of the
 * message, the event and the log flag.
 */
package com.velbeno.plugin.live.user.adapter;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.UserExtraInfo;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.plugin.live.LiveApiParams;
import com.velbeno.plugin.live.assistant.AssistantManager;
import com.velbeno.plugin.live.user.event.AddAdminEvent;
import com.velbeno.plugin.live.user.event.AddSuperAdminEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

final class AddAdminConsumer implements Consumer<Object> {
    private final LiveAdminListAdapter.LiveAdminPrensenter presenter;
    private final int assistantType;
    private final UserInfo user;

    AddAdminConsumer(LiveAdminListAdapter.LiveAdminPrensenter presenter, int assistantType, UserInfo user) {
        this.presenter = presenter;
        this.assistantType = assistantType;
        this.user = user;
    }

    @Override
    public final void accept(Object response) throws Exception {
        // Any type other than the ADMIN ordinal takes the super-admin branch for the toast, the
        // event and the log.
        final boolean isAdmin = assistantType == (LiveApiParams.AssistantType.ADMIN.ordinal());
        int message = isAdmin ? R.string.live_add_admin_success : R.string.live_add_super_admin_success;
        UserExtraInfo userExtraInfo = user.mExtraInfo;
        // The user may have no extra info yet, so it is created here and the new type is kept.
        if (userExtraInfo == null) {
            userExtraInfo = new UserExtraInfo();
            user.mExtraInfo = userExtraInfo;
        }
        userExtraInfo.mAssistantType = assistantType;

        presenter.adapter.notifyDataSetChanged();

        ToastUtil.info(presenter.getActivity().getString(message, user.mName));

        EventBus.getDefault().post(isAdmin ? new AddAdminEvent(user.mId) : new AddSuperAdminEvent(user.mId));

        // This test matches isAdmin, because the admin success string is chosen exactly when
        // isAdmin is true.
        if (message == R.string.live_add_admin_success) {
            AssistantManager.logAssistantClick(true, false, presenter.adapter.liveStreamId, user.mId);
        } else {
            AssistantManager.logAssistantClick(true, true, presenter.adapter.liveStreamId, user.mId);
        }
    }

}
