/*
 * Binds the required root view into the presenter, throwing if the id is missing, and clears it on
 * unbind.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayRefreshAnimPresenter_ViewBinding implements Unbinder {
    private SlidePlayRefreshAnimPresenter target;

    public SlidePlayRefreshAnimPresenter_ViewBinding(SlidePlayRefreshAnimPresenter target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
    }

    @Override
    public void unbind() {
        SlidePlayRefreshAnimPresenter target = this.target;
        // A second unbind throws, because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
    }
}
