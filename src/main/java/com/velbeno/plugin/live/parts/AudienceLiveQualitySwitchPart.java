/*
 * Lets the viewer pick a live stream resolution and moves the player onto that resolution's URLs.
 * The chosen type is held in playerModel.qualityType. It is seeded from saved preferences, checked
 * against the types the current QLivePlayConfig offers, and shown on two labels. A click on the
 * quality button opens LiveQualitySwitchFragment; its callback stores and persists the new type,
 * hands the matching URL list to PlayUrlController, and points LivePlayerController at that
 * controller's current URL. showQualitySwitchPanel reads hostFragment, so the part must be bound
 * to a fragment before the panel opens.
 */
package com.velbeno.plugin.live.parts;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifshow.preferences.LivePreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.slideplay.ActivityOrientationHelper;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.ResolutionPlayUrls;
import com.velbeno.plugin.live.LivePlayerController;
import com.velbeno.plugin.live.LiveQualityUtils;
import com.velbeno.plugin.live.PlayUrlController;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.live.quality.LiveQualitySwitchFragment;
import com.velbeno.utility.ArrayUtils;

import java.util.Iterator;

public class AudienceLiveQualitySwitchPart extends LivePlayFragmentPart {
    LivePlayerController playerHolder;
    QLivePlayConfig playConfig;
    LivePlayCallerContext playerModel;
    PlayUrlController urlManager;
    private boolean isLandscape;
    @BindView(R.id.live_quality)
    FastTextView mLiveQuality;

    @BindView(R.id.live_play_vertical_quality)
    TextView mVerticalQualityTextView;
    /**
     * Order matters here. The saved type is written first, then applyConfig may replace it with
     * "standard", and only then is the label drawn, so the label shows the validated type. The
     * playConfig field is assigned inside applyConfig.
     */
    public AudienceLiveQualitySwitchPart(QLivePlayConfig playConfig, LivePlayCallerContext playerModel, PlayUrlController urlManager, LivePlayerController playerHolder, View rootView) {
        ButterKnife.bind(this, rootView);
        this.playerModel = playerModel;
        this.urlManager = urlManager;
        this.playerHolder = playerHolder;
        playerModel.qualityType = LivePreferences.getLastSelectedLiveQualityType();

        applyConfig(playConfig);
        showQualityLabel(playerModel.qualityType);
    }


    /**
     * Falls back to "standard" when the config has no multi-resolution list or does not offer the
     * current type. For example, a saved "super" against a config listing only "high" and
     * "standard" becomes "standard". The button is hidden whenever the app is not landscape,
     * whatever the config holds. The label is not refreshed here, so callers follow with
     * showQualityLabel.
     */
    public final void applyConfig(QLivePlayConfig playConfig) {
        this.playConfig = playConfig;
        if (playConfig == null || playConfig.getMultiResolutionPlayUrls() == null || playConfig.getMultiResolutionPlayUrls().isEmpty()) {
            this.mLiveQuality.setVisibility(View.GONE);
            this.playerModel.qualityType = "standard";
        } else {
            this.mLiveQuality.setVisibility(View.VISIBLE);
            if (ArrayUtils.indexOf(LiveQualityUtils.getQualityTypes(this.playConfig), this.playerModel.qualityType) < 0) {
                this.playerModel.qualityType = "standard";
            }
        }
        if (!GifshowApplication.isLandscape()) {
            this.mLiveQuality.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first entry whose mType equals the current type. Returns null when none matches
     * or the list is null. playConfig itself must be non-null, since it is dereferenced without a
     * check.
     */
    public final ResolutionPlayUrls findSelectedUrls() {
        if (this.playConfig.getMultiResolutionPlayUrls() != null) {
            for (ResolutionPlayUrls playUrls : this.playConfig.getMultiResolutionPlayUrls()) {
                if (playUrls.mType.equals(this.playerModel.qualityType)) {
                    return playUrls;
                }
            }
        }
        return null;
    }

    /**
     * "super", "high" and "standard" map to their own strings; any other value, null included,
     * shows the blue-ray label. Both the horizontal and the vertical label get the same text.
     */
    final void showQualityLabel(String qualityType) {
        String qualityLabel;
        if ("super".equals(qualityType)) {
            qualityLabel = this.mLiveQuality.getContext().getString(R.string.live_super_quality);
        } else if ("high".equals(qualityType)) {
            qualityLabel = this.mLiveQuality.getContext().getString(R.string.live_high_quality);
        } else if ("standard".equals(qualityType)) {
            qualityLabel = this.mLiveQuality.getContext().getString(R.string.live_standard_quality);
        } else {
            qualityLabel = this.mLiveQuality.getContext().getString(R.string.live_blueray_quality);
        }
        this.mLiveQuality.setText(qualityLabel);
        this.mVerticalQualityTextView.setText(qualityLabel);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplying the config re-evaluates button visibility for the new orientation before the
        // label is redrawn.
        applyConfig(this.playConfig);
        showQualityLabel(this.playerModel.qualityType);
    }

    @OnClick({R.id.live_quality})
    public void openQualitySelectPanel(View view) {
        showQualitySwitchPanel();
    }

    /**
     * The button keeps its selected background until the panel is dismissed, when
     * onQualityPanelDismissed restores it. The panel lists only the types the current config
     * offers, with the current type preselected. It is shown above the button under the
     * "qualitySwitch" tag.
     */
    public LiveQualitySwitchFragment showQualitySwitchPanel() {
        this.mLiveQuality.setBackgroundResource(R.drawable.live_btn_quality_selected);
        String[] qualityTypes = LiveQualityUtils.getQualityTypes(this.playConfig);
        final LiveQualitySwitchFragment fragment = new LiveQualitySwitchFragment();
        fragment.putArgument("qualityTypes", qualityTypes);
        fragment.setQualityType(this.playerModel.qualityType);
        fragment.anchorInRoot = true;
        fragment.listener = new LiveQualitySwitchFragment.QualityListener() {
            @Override
            public final void onQualityChanged(String oldType, String qualityType) {
                AudienceLiveQualitySwitchPart.this.onQualitySelected(fragment, oldType, qualityType);
            }
        };
        fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                AudienceLiveQualitySwitchPart.this.onQualityPanelDismissed(dialogInterface);
            }
        });
        fragment.showAboveAnchor(this.hostFragment.getFragmentManager(), "qualitySwitch", this.mLiveQuality);
        return fragment;
    }

    /**
     * The panel is dismissed in every case. Picking the type that is already active changes
     * nothing else.
     */
    public void onQualitySelected(LiveQualitySwitchFragment fragment, String oldType, String qualityType) {
        fragment.dismiss();
        if (oldType != null && oldType.equals(qualityType)) {
            return;
        }
        // Type, labels and saved preference are updated before the URL search. They therefore keep
        // the new type even when no entry matches and the method returns without touching the
        // player.
        this.playerModel.qualityType = qualityType;
        showQualityLabel(qualityType);
        LivePreferences.setLastSelectedLiveQualityType(qualityType);
        Iterator<ResolutionPlayUrls> it = this.playConfig.getMultiResolutionPlayUrls().iterator();
        while (true) {
            if (it.hasNext()) {
                ResolutionPlayUrls urls = it.next();
                if (urls.mType.equals(qualityType)) {
                    this.urlManager.setPlayUrls(urls.mUrls);
                    break;
                }
            } else {
                return;
            }
        }
        // Reached only after a matching entry was found and its URLs were set. The player is then
        // given the controller's current URL.
        this.playerHolder.setModel(this.urlManager.getCurrentUrl());
    }

    public void onQualityPanelDismissed(DialogInterface dialog) {
        this.mLiveQuality.setBackgroundResource(R.drawable.live_btn_quality_normal);
    }

    @Override
    public final void bindFragment(Fragment fragment) {
        super.bindFragment(fragment);
        if (this.hostFragment != null) {
            this.isLandscape = ActivityOrientationHelper.isFullScreen(this.hostFragment.getActivity());
        }
    }
}
