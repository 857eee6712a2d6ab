/*
 * Wires LiveQualitySwitchFragment's view fields and click handlers to an inflated layout. The
 * constructor looks up each required view under source and stores it in the fragment's field. For
 * the four quality rows it also installs a debouncing click listener that calls the matching
 * select method. unbind reverses this by clearing the fields and removing the listeners.
 */
package com.velbeno.plugin.live.quality;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveQualitySwitchFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind, which is how a second unbind call is detected.
     */
    private LiveQualitySwitchFragment target;
    /**
     * The four clickable rows are kept here so unbind can remove their listeners after the
     * fragment's fields have been cleared.
     */
    private View blueRayView;
    private View superView;
    private View highView;
    private View standardView;

    public LiveQualitySwitchFragment_ViewBinding(final LiveQualitySwitchFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is not found under source; the text names the field
        // and method in that error.
        View view = Utils.findRequiredView(source, R.id.live_blueray_quality, "field 'mLiveBlueRayQuality' and method 'selectBlueRayQuality'");
        target.mLiveBlueRayQuality = view;
        //noinspection ConstantConditions
        this.blueRayView = view;
        // The debouncing listener filters rapid repeated taps before forwarding the click to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectBlueRayQuality(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.live_super_quality, "field 'mLiveSuperQuality' and method 'selectSuperQuality'");
        target.mLiveSuperQuality = view2;
        //noinspection ConstantConditions
        this.superView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectSuperQuality(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.live_high_quality, "field 'mLiveHighQuality' and method 'selectHighQuality'");
        target.mLiveHighQuality = view3;
        //noinspection ConstantConditions
        this.highView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectHighQuality(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.live_standard_quality, "field 'mLiveStandardQuality' and method 'selectStandardQuality'");
        target.mLiveStandardQuality = view4;
        //noinspection ConstantConditions
        this.standardView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectStandardQuality(v);
            }
        });
        // Dividers are only shown or hidden by the fragment, so they get no listeners and no
        // references kept here.
        target.mLiveHighQualityDivider = Utils.findRequiredView(source, R.id.live_high_quality_divider, "field 'mLiveHighQualityDivider'");
        target.mLiveSuperQualityDivider = Utils.findRequiredView(source, R.id.live_super_quality_divider, "field 'mLiveSuperQualityDivider'");
        target.mLiveBlueRayQualityDivider = Utils.findRequiredView(source, R.id.live_blueray_quality_divider, "field 'mLiveBlueRayQualityDivider'");
    }

    @Override
    public void unbind() {
        LiveQualitySwitchFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLiveBlueRayQuality = null;
        target.mLiveSuperQuality = null;
        target.mLiveHighQuality = null;
        target.mLiveStandardQuality = null;
        target.mLiveHighQualityDivider = null;
        target.mLiveSuperQualityDivider = null;
        target.mLiveBlueRayQualityDivider = null;
        // Listeners are removed so the rows no longer hold objects that reference the fragment.
        this.blueRayView.setOnClickListener(null);
        this.blueRayView = null;
        this.superView.setOnClickListener(null);
        this.superView = null;
        this.highView.setOnClickListener(null);
        this.highView = null;
        this.standardView.setOnClickListener(null);
        this.standardView = null;
    }
}
