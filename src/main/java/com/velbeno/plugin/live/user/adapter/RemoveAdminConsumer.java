/*
 * Handles a successful assistant removal. It removes the row's model from the adapter, updates the
 * adapter's counters, shows a toast, posts an AdminRemoveEvent and logs the removal.
 */
package com.velbeno.plugin.live.user.adapter;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.plugin.live.assistant.AssistantManager;
import com.velbeno.plugin.live.user.event.AdminRemoveEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

final class RemoveAdminConsumer implements Consumer<Object> {
    private final LiveAdminListAdapter.LiveAdminPrensenter presenter;
    private final UserInfo user;
    private final int resId;

    RemoveAdminConsumer(LiveAdminListAdapter.LiveAdminPrensenter presenter, UserInfo user, int resId) {
        this.presenter = presenter;
        this.user = user;
        this.resId = resId;
    }

    @Override
    public final void accept(Object response) throws Exception {
        // The item removed is the presenter's current model, so the presenter must still be bound
        // to the removed user.
        presenter.adapter.removeItem(presenter.model).notifyDataSetChanged();

        if (user.isWatching()) {
            // A removed user who was watching also leaves the watcher count.
            --presenter.adapter.watcherCount;
        }
        int adminCount = presenter.adapter.getAdminCount();
        // adminCount is recomputed through getAdminCount, and the list is redrawn again only when
        // the count changed, for example from 3 to 2.
        if (adminCount != presenter.adapter.adminCount) {
            presenter.adapter.adminCount = adminCount;
            presenter.adapter.notifyDataSetChanged();
        }

        ToastUtil.info(GifshowApplication.getAppContext().getString(R.string.live_remove_admin_success, user.mName));

        // The event's flag is true once getAdminTotal reports that no admins are left.
        EventBus.getDefault().post(new AdminRemoveEvent(user.mId, presenter.adapter.getAdminTotal() == 0));

        // The cancel id picked in the action list sets the second logging flag: false for the
        // admin entry and true for any other.
        if (resId == R.string.live_admin_cancel) {
            AssistantManager.logAssistantClick(false, false, presenter.adapter.liveStreamId, user.mId);
        } else {
            AssistantManager.logAssistantClick(false, true, presenter.adapter.liveStreamId, user.mId);
        }
    }
}
