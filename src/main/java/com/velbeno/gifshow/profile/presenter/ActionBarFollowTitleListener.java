/*
 * Applies only the first title it receives to the presenter's action bar and mirror text, then
 * queues an ActionBarFollowCheckRunnable on the title layout.
 */
package com.velbeno.gifshow.profile.presenter;

import com.velbeno.gifshow.profile.listener.TitleChangedListener;

final class ActionBarFollowTitleListener implements TitleChangedListener {

    private final ActionBarFollowPresenter presenter;

    ActionBarFollowTitleListener(ActionBarFollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onTitleChanged(CharSequence charSequence) {
        ActionBarFollowPresenter presenter = this.presenter;
        // The shared initialized flag turns every later title change into a no-op.
        if (!presenter.initialized) {
            presenter.initialized = true;
            presenter.mActionBar.setTitle(charSequence);
            presenter.mTvTitleMirror.setText(charSequence);
            presenter.mTitleLayout.post(new ActionBarFollowCheckRunnable(presenter));
        }
    }

}
