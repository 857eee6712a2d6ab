/*
 * In immersive mode, pushes the horizontal indicator, the bottom top-info layout and the
 * close-atlas button down by the status bar height, once per presenter in onCreate.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.slideplay.ActivityOrientationHelper;
import com.velbeno.utility.UiUtils;

public class SlidePlayPositionPresenter extends PresenterV2 {
    private int statusBarHeight;
    @BindView(R.id.horizontal_indicator)
    View mHorizontalIndicator;
    @BindView(R.id.bottom_top_info_layout)
    View mBottomTopInfo;
    @BindView(R.id.slide_close_long_atlas_btn)
    View mSlideCloseLongAtlasButton;

    @Override
    protected final void onCreate() {
        super.onCreate();
        // Outside immersive mode the margins stay as laid out.
        if (ActivityOrientationHelper.isImmersive()) {
            statusBarHeight = UiUtils.getStatusBarHeight(GifshowApplication.getAppContext());
            addTopMargin(mHorizontalIndicator);
            addTopMargin(mBottomTopInfo);
            addTopMargin(mSlideCloseLongAtlasButton);
        }
    }

    /**
     * 在原 margin 基础上加 statusBarHeight
     */
    private void addTopMargin(View view) {
        // Views that are missing or lack margin params are skipped. The margin grows from its
        // current value, so a 16 px margin with a 72 px status bar becomes 88, and a second call
        // would add the status bar height again.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin += statusBarHeight;
        }
    }
}
