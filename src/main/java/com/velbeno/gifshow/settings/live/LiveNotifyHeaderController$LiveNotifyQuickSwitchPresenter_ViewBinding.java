/*
 * Connects the quick switch presenter to its switch view and releases it again.
 */
package com.velbeno.gifshow.settings.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.SlipSwitchButton;

public class LiveNotifyHeaderController$LiveNotifyQuickSwitchPresenter_ViewBinding implements Unbinder {
    private LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter target;

    public LiveNotifyHeaderController$LiveNotifyQuickSwitchPresenter_ViewBinding(LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter liveNotifyQuickSwitchPresenter, View view) {
        this.target = liveNotifyQuickSwitchPresenter;
        // Throws if the view has no switch_btn child or that child is not a SlipSwitchButton.
        liveNotifyQuickSwitchPresenter.mSlipSwitchButton = Utils.findRequiredViewAsType(view, R.id.switch_btn, "field 'mSlipSwitchButton'", SlipSwitchButton.class);
    }

    @Override
    public void unbind() {
        LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter liveNotifyQuickSwitchPresenter = this.target;
        // unbind works once: it drops the target and the switch field, so the presenter no longer
        // holds the view, and a second call throws IllegalStateException.
        if (liveNotifyQuickSwitchPresenter != null) {
            this.target = null;
            liveNotifyQuickSwitchPresenter.mSlipSwitchButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
