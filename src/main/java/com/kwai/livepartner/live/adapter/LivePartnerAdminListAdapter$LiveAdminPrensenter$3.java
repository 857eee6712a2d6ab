/*
 * Success callback for removing a room admin. It ignores the emitted value and shows the removal
 * success toast with the user's name. It then posts an AdminRemoveEvent with the user's id and a
 * flag telling whether the outer presenter's adapter currently has zero items.
 */
package com.kwai.livepartner.live.adapter;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.plugin.live.user.event.AdminRemoveEvent;

import io.reactivex.functions.Consumer;

final class LivePartnerAdminListAdapter$LiveAdminPrensenter$3 implements Consumer {
    final LivePartnerAdminListAdapter.LiveAdminPrensenter this$0;
    final QUser val$user;

    LivePartnerAdminListAdapter$LiveAdminPrensenter$3(LivePartnerAdminListAdapter.LiveAdminPrensenter liveAdminPrensenter, QUser qUser) {
        this.this$0 = liveAdminPrensenter;
        this.val$user = qUser;
    }

    @Override
    public final void accept(Object obj) {
        ToastUtil.notifyNativeToast(String.format(GifshowApplication.getAppContext().getString(R.string.live_partner_remove_admin_success), this.val$user.getName()));
        // The emptiness flag is read when accept runs, so it reflects the adapter's item count at
        // that moment rather than at subscription time.
        org.greenrobot.eventbus.EventBus.getDefault().post(new AdminRemoveEvent(this.val$user.getId(), this.this$0.adapter.getItemCount() == 0));
    }
}
