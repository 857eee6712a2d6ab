/*
 * Popup that lists live quality choices and reports the user's pick. The available qualities come
 * from the "qualityTypes" argument and the current one from "qualityType". createContentView hides
 * rows for qualities that are not offered and marks the current one selected. Each click handler
 * passes the old and new quality to the listener, then stores the new one as the current value.
 */
package com.velbeno.plugin.live.quality;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.PopupDialogFragment;
import com.velbeno.utility.ArrayUtils;

public class LiveQualitySwitchFragment extends PopupDialogFragment {
    /**
     * Must be set before clicks do anything; while it is null every click handler returns without
     * changes.
     */
    public QualityListener listener;
    @BindView(2131493770)
    View mLiveBlueRayQuality;
    @BindView(2131493771)
    View mLiveBlueRayQualityDivider;
    @BindView(2131493801)
    View mLiveHighQuality;
    @BindView(2131493802)
    View mLiveHighQualityDivider;
    @BindView(2131493869)
    View mLiveStandardQuality;
    @BindView(2131493872)
    View mLiveSuperQuality;
    @BindView(2131493873)
    View mLiveSuperQualityDivider;

    public interface QualityListener {
        void onQualityChanged(String oldQuality, String newQuality);
    }

    public final void setQualityType(String qualityType) {
        // Stored in the fragment arguments, where getQualityType and createContentView read it
        // back.
        putArgument("qualityType", qualityType);
    }

    private String getQualityType() {
        // Null when the argument was never set.
        return getArgument("qualityType", null);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.live_quality_switch, container, false);
        ButterKnife.bind(this, view);
        // Without a "qualityTypes" argument the empty default hides the super, high and blue-ray
        // rows, leaving only standard, which is never hidden.
        String[] qualityTypes = getArgument("qualityTypes", new String[0]);
        // GONE, so the row and its divider take no space.
        if (ArrayUtils.indexOf(qualityTypes, "super") < 0) {
            this.mLiveSuperQuality.setVisibility(View.GONE);
            this.mLiveSuperQualityDivider.setVisibility(View.GONE);
        }
        if (ArrayUtils.indexOf(qualityTypes, "high") < 0) {
            this.mLiveHighQuality.setVisibility(View.GONE);
            this.mLiveHighQualityDivider.setVisibility(View.GONE);
        }
        if (ArrayUtils.indexOf(qualityTypes, "blueRay") < 0) {
            this.mLiveBlueRayQuality.setVisibility(View.GONE);
            this.mLiveBlueRayQualityDivider.setVisibility(View.GONE);
        }
        // Exactly one row ends up selected: super, high or standard when the value matches, and
        // blue-ray for any other value, including null.
        String qualityType = getQualityType();
        if ("super".equals(qualityType)) {
            this.mLiveStandardQuality.setSelected(false);
            this.mLiveHighQuality.setSelected(false);
            this.mLiveSuperQuality.setSelected(true);
            this.mLiveBlueRayQuality.setSelected(false);
        } else if ("high".equals(qualityType)) {
            this.mLiveStandardQuality.setSelected(false);
            this.mLiveHighQuality.setSelected(true);
            this.mLiveSuperQuality.setSelected(false);
            this.mLiveBlueRayQuality.setSelected(false);
        } else if ("standard".equals(qualityType)) {
            this.mLiveStandardQuality.setSelected(true);
            this.mLiveHighQuality.setSelected(false);
            this.mLiveSuperQuality.setSelected(false);
            this.mLiveBlueRayQuality.setSelected(false);
        } else {
            this.mLiveStandardQuality.setSelected(false);
            this.mLiveHighQuality.setSelected(false);
            this.mLiveSuperQuality.setSelected(false);
            this.mLiveBlueRayQuality.setSelected(true);
        }
        return view;
    }

    @OnClick({2131493770})
    void selectBlueRayQuality(View v) {
        // The old value is reported first, so the listener sees e.g. ("high", "blueRay"), and only
        // then is the new one stored; the other three handlers keep the same order.
        if (this.listener != null) {
            this.listener.onQualityChanged(getQualityType(), "blueRay");
            setQualityType("blueRay");
        }
    }

    @OnClick({2131493872})
    void selectSuperQuality(View v) {
        if (this.listener != null) {
            this.listener.onQualityChanged(getQualityType(), "super");
            setQualityType("super");
        }
    }

    @OnClick({2131493801})
    void selectHighQuality(View v) {
        if (this.listener != null) {
            this.listener.onQualityChanged(getQualityType(), "high");
            setQualityType("high");
        }
    }

    @OnClick({2131493869})
    void selectStandardQuality(View v) {
        if (this.listener != null) {
            this.listener.onQualityChanged(getQualityType(), "standard");
            setQualityType("standard");
        }
    }
}
