/*
 * Fills the four view fields of an AudienceFloatElementsController from a source view and routes
 * clicks on the lock button to lockScreenClick. unbind nulls the fields and removes that click
 * listener.
 */
package com.velbeno.plugin.live.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class AudienceFloatElementsController_ViewBinding implements Unbinder {
    private AudienceFloatElementsController target;

    /**
     * Kept apart from target.mLiveLockScreen so unbind can still clear the click listener after
     * the target's field has been nulled.
     */
    private View lockScreenView;

    public AudienceFloatElementsController_ViewBinding(final AudienceFloatElementsController target, View source) {
        this.target = target;

        target.mLeftBar = Utils.findRequiredView(source, R.id.left_bar, "field 'mLeftBar'");
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", ViewGroup.class);
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", RelativeLayout.class);
        // findRequiredView throws if live_lock_screen is missing, and castView then throws if the
        // view is not an ImageView.
        lockScreenView = Utils.findRequiredView(source, R.id.live_lock_screen, "field 'mLiveLockScreen' and method 'lockScreenClick'");
        target.mLiveLockScreen = Utils.castView(lockScreenView, R.id.live_lock_screen, "field 'mLiveLockScreen'", ImageView.class);
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap toggles the lock only once.
        lockScreenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.lockScreenClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AudienceFloatElementsController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLeftBar = null;
        target.mTopBar = null;
        target.mBottomBar = null;
        target.mLiveLockScreen = null;

        lockScreenView.setOnClickListener(null);
        lockScreenView = null;
    }
}
