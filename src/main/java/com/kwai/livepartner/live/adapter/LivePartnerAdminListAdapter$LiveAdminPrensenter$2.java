/*
 * Success callback for adding a room admin. It ignores the emitted value and shows a toast that
 * formats the add-admin success string with the user's name. It then posts an AddAdminEvent
 * carrying the user's id on the default EventBus.
 */
package com.kwai.livepartner.live.adapter;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.plugin.live.user.event.AddAdminEvent;

import io.reactivex.functions.Consumer;

final class LivePartnerAdminListAdapter$LiveAdminPrensenter$2 implements Consumer {
    final LivePartnerAdminListAdapter.LiveAdminPrensenter this$0;
    /**
     * The user captured when the callback was built. Its name fills the toast and its id goes into
     * the event.
     */
    final QUser val$user;

    LivePartnerAdminListAdapter$LiveAdminPrensenter$2(LivePartnerAdminListAdapter.LiveAdminPrensenter liveAdminPrensenter, QUser qUser) {
        this.this$0 = liveAdminPrensenter;
        this.val$user = qUser;
    }

    @Override
    public final void accept(Object obj) {
        ToastUtil.notifyNativeToast(String.format(GifshowApplication.getAppContext().getString(R.string.live_partner_add_admin_success), this.val$user.getName()));
        org.greenrobot.eventbus.EventBus.getDefault().post(new AddAdminEvent(this.val$user.getId()));
    }
}
