/*
 * Looks up the three views that the presenter shifts, and clears them on unbind.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.view.View;

import butterknife.Unbinder;

import com.kwai.android.gzone.R;

public class SlidePlayPositionPresenter_ViewBinding implements Unbinder {
    private SlidePlayPositionPresenter target;

    public SlidePlayPositionPresenter_ViewBinding(SlidePlayPositionPresenter target, View source) {
        this.target = target;

        // Plain findViewById, so a missing view stays null instead of throwing as a required
        // lookup would; addTopMargin skips null views.
        target.mHorizontalIndicator = source.findViewById(R.id.horizontal_indicator);
        target.mBottomTopInfo = source.findViewById(R.id.bottom_top_info_layout);
        target.mSlideCloseLongAtlasButton = source.findViewById(R.id.slide_close_long_atlas_btn);
    }

    @Override
    public void unbind() {
        SlidePlayPositionPresenter target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHorizontalIndicator = null;
        target.mBottomTopInfo = null;
        target.mSlideCloseLongAtlasButton = null;
    }
}
