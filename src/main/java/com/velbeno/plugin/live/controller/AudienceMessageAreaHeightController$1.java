/*
 * A one-shot global-layout listener that sizes the controller's message list once the controller
 * panel has been measured.
 */
package com.velbeno.plugin.live.controller;

import android.view.ViewTreeObserver;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.UiUtils;

public final class AudienceMessageAreaHeightController$1 implements ViewTreeObserver.OnGlobalLayoutListener {

    final AudienceMessageAreaHeightController controller;
    final boolean wide;

    public AudienceMessageAreaHeightController$1(AudienceMessageAreaHeightController controller, boolean wide) {
        this.controller = controller;
        this.wide = wide;
    }

    @Override
    public final void onGlobalLayout() {
        // Removes itself first, so the height is set once and not on every later layout pass.
        this.controller.mControllerPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Height is the panel height minus the gift container height minus 160 dp when wide, or
        // 120 dp otherwise; for example, a 1000 px panel, a 200 px gift area and 120 dp at 3x
        // density (360 px) give 440 px.
        this.controller.mMessageRecyclerView.getLayoutParams().height
                = this.controller.mControllerPanel.getHeight()
                - this.controller.mGiftContainerView.getHeight()
                - UiUtils.dpToPx(GifshowApplication.getAppContext(), this.wide ? 160 : 120);
        this.controller.mMessageRecyclerView.requestLayout();
    }
}
