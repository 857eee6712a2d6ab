/*
 * Float elements controller that enables auto-hide only in landscape. When auto-hide changes, it
 * shows or hides the float widget controller if one exists.
 */
package com.velbeno.plugin.live;

import android.view.View;

import com.velbeno.plugin.live.controller.AudienceFloatElementsController;
import com.velbeno.plugin.live.parts.LiveAdminPart;

/* synthetic */ final class LivePlayFragment$24 extends AudienceFloatElementsController {
    final /* synthetic */ LivePlayFragment this$0;

    LivePlayFragment$24(LivePlayFragment this$0, View rootView, LiveAdminPart adminPart) {
        super(rootView, adminPart);
        this.this$0 = this$0;
    }

    @Override
    public final boolean isAutoHideEnabled() {
        return this.this$0.isLandscape;
    }

    @Override
    public final void onAutoHideChanged(boolean needCheckRed) {
        // Without a float widget controller the change is ignored.
        if (this.this$0.livePresenterContext.floatWidgetController == null) {
            return;
        }
        if (needCheckRed) {
            this.this$0.livePresenterContext.floatWidgetController.show();
        } else {
            this.this$0.livePresenterContext.floatWidgetController.hide();
        }
    }
}
