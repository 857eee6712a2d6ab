/*
 * Binds AudienceLiveQualitySwitchPart's quality button and vertical label, and routes button
 * clicks to openQualitySelectPanel.
 */
package com.velbeno.plugin.live.parts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;

public class AudienceLiveQualitySwitchPart_ViewBinding implements Unbinder {
    private AudienceLiveQualitySwitchPart target;
    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View liveQualityView;

    public AudienceLiveQualitySwitchPart_ViewBinding(final AudienceLiveQualitySwitchPart target, View source) {
        this.target = target;
        // One lookup serves both the field and the click handler, so its error message names both.
        // castView then checks that the view is a FastTextView.
        View view = Utils.findRequiredView(source, R.id.live_quality, "field 'mLiveQuality' and method 'openQualitySelectPanel'");
        target.mLiveQuality = Utils.castView(view, R.id.live_quality, "field 'mLiveQuality'", FastTextView.class);
        this.liveQualityView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before calling
        // openQualitySelectPanel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View clickedView) {
                target.openQualitySelectPanel(clickedView);
            }
        });
        target.mVerticalQualityTextView = Utils.findRequiredViewAsType(source, R.id.live_play_vertical_quality, "field 'mVerticalQualityTextView'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AudienceLiveQualitySwitchPart target = this.target;
        // Unbinding twice throws. The click listener is cleared so the view no longer calls into
        // the released part.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLiveQuality = null;
        target.mVerticalQualityTextView = null;
        this.liveQualityView.setOnClickListener(null);
        this.liveQualityView = null;
    }
}
