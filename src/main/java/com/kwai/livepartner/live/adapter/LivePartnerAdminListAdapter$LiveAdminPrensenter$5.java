/*
 * Success callback for removing super admin. It ignores the emitted value and shows the removal
 * success toast with the user's name. It then posts a RemoveSuperAdminEvent with the user's id and
 * a flag.
 */
package com.kwai.livepartner.live.adapter;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.plugin.live.user.event.RemoveSuperAdminEvent;

import io.reactivex.functions.Consumer;

final class LivePartnerAdminListAdapter$LiveAdminPrensenter$5 implements Consumer {
    final LivePartnerAdminListAdapter.LiveAdminPrensenter this$0;
    final QUser val$user;

    LivePartnerAdminListAdapter$LiveAdminPrensenter$5(LivePartnerAdminListAdapter.LiveAdminPrensenter liveAdminPrensenter, QUser qUser) {
        this.this$0 = liveAdminPrensenter;
        this.val$user = qUser;
    }

    @Override
    public final void accept(Object obj) {
        ToastUtil.notifyNativeToast(String.format(GifshowApplication.getAppContext().getString(R.string.live_partner_remove_super_admin_success), new Object[]{this.val$user.getName()}));
        // The flag is whether this$0.this$0.a() returns 0, and it is evaluated at the moment
        // accept runs.
        org.greenrobot.eventbus.EventBus.getDefault().post(new RemoveSuperAdminEvent(this.val$user.getId(), this.this$0.this$0.a() == 0));
    }
}
