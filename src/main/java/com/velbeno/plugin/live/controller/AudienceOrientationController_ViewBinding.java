/*
 * Fills the seven view fields of an AudienceOrientationController from a source view and attaches
 * debounced click listeners: both orientation buttons call switchOrientation with the tapped view,
 * and the game icon container calls gotoGameDetail. The three clickable views are also kept in
 * fields of their own, so unbind can detach their listeners after the target's fields are nulled.
 */
package com.velbeno.plugin.live.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class AudienceOrientationController_ViewBinding implements Unbinder {
    private AudienceOrientationController target;

    private View orientationView;

    private View orientationFullscreenView;

    private View gameIconContainerView;

    public AudienceOrientationController_ViewBinding(final AudienceOrientationController target, View source) {
        this.target = target;

        // The error text names both the field and the method because a missing view breaks both;
        // castView then checks that the view is an ImageView.
        orientationView = Utils.findRequiredView(source, R.id.live_orientation, "field 'mLiveOrientation' and method 'switchOrientation'");
        target.mLiveOrientation = Utils.castView(orientationView, R.id.live_orientation, "field 'mLiveOrientation'", ImageView.class);
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a double
        // tap does not switch orientation twice.
        orientationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // Passing the tapped view lets switchOrientation read that button's selected
                // state.
                target.switchOrientation(v);
            }
        });

        target.mLiveFloatBar = Utils.findRequiredView(source, R.id.live_orientation_float, "field 'mLiveFloatBar'");
        orientationFullscreenView = Utils.findRequiredView(source, R.id.live_orientation_fullscreen, "field 'mLiveOrientationFullscreen' and method 'switchOrientation'");
        target.mLiveOrientationFullscreen = Utils.castView(orientationFullscreenView, R.id.live_orientation_fullscreen, "field 'mLiveOrientationFullscreen'", ImageView.class);
        orientationFullscreenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.switchOrientation(v);
            }
        });

        gameIconContainerView = Utils.findRequiredView(source, R.id.live_game_icon_container, "field 'mLiveGameIconContainer' and method 'gotoGameDetail'");
        // Assigned directly with no cast because the field is a plain View.
        target.mLiveGameIconContainer = gameIconContainerView;
        gameIconContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // gotoGameDetail takes no argument, so the clicked view is not passed on.
                target.gotoGameDetail();
            }
        });

        target.mLiveGameIcon = Utils.findRequiredViewAsType(source, R.id.live_game_icon, "field 'mLiveGameIcon'", KwaiImageView.class);
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", RelativeLayout.class);
        target.mTopBarMask = Utils.findRequiredView(source, R.id.top_bar_mask, "field 'mTopBarMask'");
    }

    @Override
    public void unbind() {
        AudienceOrientationController target = this.target;
        // A second unbind throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLiveOrientation = null;
        target.mLiveFloatBar = null;
        target.mLiveOrientationFullscreen = null;
        target.mLiveGameIconContainer = null;
        target.mLiveGameIcon = null;
        target.mBottomBar = null;
        target.mTopBarMask = null;

        // Listeners are cleared so the views no longer call into the controller after unbind.
        orientationView.setOnClickListener(null);
        orientationView = null;
        orientationFullscreenView.setOnClickListener(null);
        orientationFullscreenView = null;
        gameIconContainerView.setOnClickListener(null);
        gameIconContainerView = null;
    }
}
