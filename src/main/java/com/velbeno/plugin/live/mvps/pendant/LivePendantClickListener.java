/*
 * When the pendant is tapped, opens the current play config's widget jump page in a web view of
 * the caller's LivePlayFragment, but only while the presenter still has an activity.
 */
package com.velbeno.plugin.live.mvps.pendant;

import android.view.View;

import com.velbeno.plugin.live.LivePlayFragment;

final class LivePendantClickListener implements View.OnClickListener {
    private final LivePendantPresenter presenter;

    LivePendantClickListener(LivePendantPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        if (presenter.getActivity() != null) {
            ((LivePlayFragment) presenter.callerContext.fragmentRef.get()).openWebView(presenter.playConfig.mWidgetJumpPageUrl);
        }
    }
}
