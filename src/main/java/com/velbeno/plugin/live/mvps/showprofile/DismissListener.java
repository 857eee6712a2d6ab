/*
 * Resets a LiveProfileServicePresenter when its profile dialog closes. Clearing profileShowing and
 * profileFragment lets showProfile open a new dialog, and a fragment flagged forceRefresh also
 * makes the host refresh.
 */
package com.velbeno.plugin.live.mvps.showprofile;

import android.content.DialogInterface;

import com.velbeno.plugin.live.LiveProfileFragment;

final class DismissListener implements DialogInterface.OnDismissListener {
    private final LiveProfileServicePresenter presenter;
    private final LiveProfileFragment profileFragment;

    DismissListener(LiveProfileServicePresenter presenter, LiveProfileFragment profileFragment) {
        this.presenter = presenter;
        this.profileFragment = profileFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        LiveProfileServicePresenter presenter = this.presenter;
        LiveProfileFragment profileFragment = this.profileFragment;
        presenter.profileShowing = false;
        presenter.profileFragment = null;
        // Reads the flag from the fragment captured at creation, because the presenter's own field
        // was nulled on the line above.
        if (profileFragment.forceRefresh) {
            presenter.callerContext.fragmentHost.refresh();
        }
    }
}
