/*
 * Orientation controller bound to the fragment. Each switch also toggles the lock-screen button,
 * counts switches in the QoS logger and logs the click. All of this is skipped while a start is
 * pending.
 */
package com.velbeno.plugin.live;

import android.support.v4.app.Fragment;
import android.view.View;

import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.plugin.live.controller.AudienceOrientationController;

/* synthetic */ final class LivePlayFragment$23 extends AudienceOrientationController {
    final /* synthetic */ LivePlayFragment this$0;

    LivePlayFragment$23(LivePlayFragment this$0, Fragment fragment, View view, QLivePlayConfig config) {
        super(fragment, view, config);
        this.this$0 = this$0;
    }

    @Override
    public final void switchOrientation(View v) {
        if (!this.this$0.pendingStart) {
            // The selection state is read before the base switch runs, and the branch below
            // depends on that earlier value.
            boolean lastState = v.isSelected();
            super.switchOrientation(v);
            // Previously selected: hides the lock-screen button and logs false. Otherwise: counts
            // the switch, shows the button and logs true.
            if (lastState) {
                this.this$0.floatElementsController.mLiveLockScreen.setVisibility(View.GONE);
                this.this$0.playLogger.onSwitchOrientation(v, this.this$0.photo, false);
            } else {
                LivePlayFragment livePlayFragment = this.this$0;
                // Only switches made from the unselected state are counted.
                livePlayFragment.liveQosLogger.screenOrientationSwitchCnt = livePlayFragment.liveQosLogger.screenOrientationSwitchCnt + 1;
                this.this$0.floatElementsController.mLiveLockScreen.setVisibility(View.VISIBLE);
                this.this$0.playLogger.onSwitchOrientation(v, this.this$0.photo, true);
            }
            // A switch from any view other than the fullscreen button is also logged as a resident
            // fullscreen click.
            if (v != this.this$0.orientationController.mLiveOrientationFullscreen) {
                this.this$0.playLogger.onResidentFullScreenBtnCLick(v, this.this$0.photo);
            }
        }
    }
}
