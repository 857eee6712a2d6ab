/*
 * Gives parts access to the fragment through the LivePlayHost interface. Most calls forward
 * directly to the fragment. closeLive goes through a static accessor on the fragment, and
 * dismissPanel uses the caller context captured at construction.
 */
package com.velbeno.plugin.live;

import android.support.v4.app.FragmentActivity;

import android.view.View;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;

/* synthetic */ final class LivePlayFragment$19 implements LivePlayFragment.LivePlayHost {
    final /* synthetic */ LivePlayCallerContext val$callerContext;
    final /* synthetic */ LivePlayFragment this$0;

    LivePlayFragment$19(LivePlayFragment this$0, LivePlayCallerContext livePlayCallerContext) {
        this.this$0 = this$0;
        this.val$callerContext = livePlayCallerContext;
    }

    @Override
    public final void showClosedPage() {
        this.this$0.showClosedPage();
    }

    @Override
    public final String getLogUrl() {
        return this.this$0.getLogUrl();
    }

    @Override
    public final String getPageUrl() {
        return this.this$0.getPageUrl();
    }

    @Override
    public final boolean isSkipEnabled() {
        return this.this$0.isSkipEnabled();
    }

    @Override
    public final boolean isHostAvailable() {
        // Availability is the fragment's own availability check.
        return this.this$0.isFragmentAvailable();
    }

    @Override
    public final FragmentActivity getHostActivity() {
        // Can be null while the fragment is not attached to an activity, as with any
        // Fragment.getActivity call.
        return this.this$0.getActivity();
    }

    @Override
    public final android.support.v4.app.FragmentManager getHostFragmentManager() {
        // The child fragment manager is returned, so fragments added through it are owned by this
        // fragment.
        return this.this$0.getChildFragmentManager();
    }

    @Override
    public final LivePlayFragment getFragment() {
        return this.this$0;
    }

    @Override
    public final void hideBottomBar() {
        // INVISIBLE, so the bottom bar keeps its layout space.
        this.this$0.mBottomBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void closeLive() {
        LivePlayFragment.access$7500(this.this$0);
    }

    @Override
    public final void dismissPanel() {
        // Without a panel controller there is nothing to dismiss.
        if (this.val$callerContext.panelController != null) {
            this.val$callerContext.panelController.dismiss();
        }
    }

    @Override
    public final void refresh() {
        // A refresh reloads playback rather than restarting it from scratch.
        this.this$0.doReloadPlay();
    }
}
