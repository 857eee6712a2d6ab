/*
 * Binds mOrientationView for LiveRedPackRainPresenter and clears it on unbind. The lookup uses
 * plain findViewById, so the field can end up null. A second unbind throws.
 */
package com.velbeno.plugin.redpackrain;

import android.view.View;

import butterknife.Unbinder;

import com.kwai.android.gzone.R;

public class LiveRedPackRainPresenter_ViewBinding implements Unbinder {
    private LiveRedPackRainPresenter presenter;

    public LiveRedPackRainPresenter_ViewBinding(LiveRedPackRainPresenter presenter, View source) {
        this.presenter = presenter;
        presenter.mOrientationView = source.findViewById(R.id.live_orientation);
    }

    @Override
    public void unbind() {
        LiveRedPackRainPresenter presenter = this.presenter;
        if (presenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.presenter = null;
            presenter.mOrientationView = null;
        }
    }
}
