/*
 * Fills the admin operation date and prompt text fields of a LiveBlockUserPresenter from a row
 * view when ButterKnife.bind runs on that presenter, and clears both fields on unbind.
 */
package com.kwai.livepartner.live.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerBlockUserListAdapter$LiveBlockUserPresenter_ViewBinding implements Unbinder {
    private LivePartnerBlockUserListAdapter.LiveBlockUserPresenter target;

    public LivePartnerBlockUserListAdapter$LiveBlockUserPresenter_ViewBinding(LivePartnerBlockUserListAdapter.LiveBlockUserPresenter target, View source) {
        this.target = target;
        target.mAdminOperateDateView = Utils.findRequiredViewAsType(source, R.id.admin_operate_date, "field 'mAdminOperateDateView'", TextView.class);
        target.mAdminOperatePromptView = Utils.findRequiredViewAsType(source, R.id.admin_operate_prompt, "field 'mAdminOperatePromptView'", TextView.class);
    }

    @Override
    public void unbind() {
        LivePartnerBlockUserListAdapter.LiveBlockUserPresenter target = this.target;
        // After one unbind, target is null, so calling unbind again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mAdminOperateDateView = null;
        target.mAdminOperatePromptView = null;
    }
}
