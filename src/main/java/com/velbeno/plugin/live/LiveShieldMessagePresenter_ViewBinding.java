/*
 * Connects a LiveShieldMessagePresenter to its layout: the constructor looks up three required
 * views by resource id, stores them in the presenter's fields and routes clicks on the two shield
 * buttons to the presenter's handlers, while unbind undoes all of it.
 */
package com.velbeno.plugin.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveShieldMessagePresenter_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private LiveShieldMessagePresenter target;
    private View shieldVerticalButton;
    private View shieldLandscapeButton;

    public LiveShieldMessagePresenter_ViewBinding(final LiveShieldMessagePresenter target, View view) {
        this.target = target;
        // findRequiredView throws if the id is missing from the view tree; the description string
        // names the field and method for that error.
        View verticalView = Utils.findRequiredView(view, R.id.live_shield_vertical_btn, "field 'mShieldGiftVerticalButton' and method 'onShieldButtonClick'");
        target.mShieldGiftVerticalButton = verticalView;
        this.shieldVerticalButton = verticalView;
        // The debouncing listener filters rapid repeat clicks before calling onShieldButtonClick.
        verticalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onShieldButtonClick(view);
            }
        });
        target.mLiveFloat = Utils.findRequiredView(view, R.id.live_orientation_float, "field 'mLiveFloat'");
        View landscapeView = Utils.findRequiredView(view, R.id.live_shield_landscape_btn, "field 'mShieldBtn' and method 'btnClick'");
        target.mShieldBtn = landscapeView;
        this.shieldLandscapeButton = landscapeView;
        landscapeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.btnClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        LiveShieldMessagePresenter target = this.target;
        // A second unbind call fails here instead of touching fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mShieldGiftVerticalButton = null;
        target.mLiveFloat = null;
        target.mShieldBtn = null;
        // Listeners are removed through the views kept in this binding, because the presenter's
        // fields were nulled just above.
        this.shieldVerticalButton.setOnClickListener(null);
        this.shieldVerticalButton = null;
        this.shieldLandscapeButton.setOnClickListener(null);
        this.shieldLandscapeButton = null;
    }
}
