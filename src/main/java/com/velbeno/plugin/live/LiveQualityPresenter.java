/*
 * Lets the viewer pick the playback quality of a live stream. On bind it reads the play config
 * from the shared LivePlayCallerContext and installs a QualityCallback there. It shows the quality
 * switch only when the config has multi-resolution urls, and resets qualityType to "standard" when
 * the current value is not offered. Clicking the switch rebuilds the tabs and lays a mask over the
 * player. Choosing a different tab stores the quality and points the url controller and player at
 * the matching resolution. onBind reads liveContext first, so it must be set before binding.
 */
package com.velbeno.plugin.live;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.preferences.LivePreferences;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.ResolutionPlayUrls;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import java.util.Iterator;

public class LiveQualityPresenter extends PresenterV2 {
  @BindView(R.id.play_view) View mPlayView;
  @BindView(R.id.quality_tab_layout) TabLayout mTabLayout;
  LivePlayerController playerBinder;
  /**
   * Holds the url list of the chosen resolution; after each switch the player is given this
   * controller's current url.
   */
  PlayUrlController urlSelector;
  QLivePlayConfig playConfig;

  /**
   * Shared state: supplies playConfig and holds the current qualityType and the callback installed
   * in onBind.
   */
  LivePlayCallerContext liveContext;
  @BindView(R.id.live_play_vertical_quality) TextView mQualitySwitch;
  @BindView(R.id.live_quality_switch_mask_view) View mQualityMask;
  @BindView(R.id.live_orientation_float) public View mLiveFloat;

  public LiveQualityPresenter(PlayUrlController controller, LivePlayerController playerController) {
    this.urlSelector = controller;
    this.playerBinder = playerController;
  }

  @Override
  protected final void onBind() {
    this.playConfig = this.liveContext.playConfig;
    // Lets other code holding the context refresh the switch label after qualityType changes, or
    // hide the mask.
    this.liveContext.qualityCallback = new QualityCallback() {
      @Override
      public final void onQualityTextChange() {
        LiveQualityPresenter.this.mQualitySwitch
            .setText(LiveQualityUtils.getQualityLabel(LiveQualityPresenter.this.liveContext.qualityType));
      }

      @Override
      public final void onMaskHide() {
        UiUtils.setVisibilityWithAnimation(LiveQualityPresenter.this.mQualityMask, 8, false);
      }
    };

    // Without multiple resolutions, or with an unsupported selection, fall back to the standard quality
    if (this.playConfig != null
        && this.playConfig.getMultiResolutionPlayUrls() != null
        && !this.playConfig.getMultiResolutionPlayUrls().isEmpty()) {
      this.mQualitySwitch.setVisibility(View.VISIBLE);
      // A negative index means the stored quality is not among this config's types, so it falls
      // back to standard.
      if (ArrayUtils.indexOf(LiveQualityUtils.getQualityTypes(this.playConfig),
          this.liveContext.qualityType) < 0) {
        this.setSelectedQuality("standard");
      }
    } else {
      this.mQualitySwitch.setVisibility(View.GONE);
      this.setSelectedQuality("standard");
    }

    // Set after any reset, so a replaced quality shows the standard label.
    this.mQualitySwitch.setText(LiveQualityUtils.getQualityLabel(this.liveContext.qualityType));
    this.mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public final void onTabSelected(TabLayout.Tab tab) {
        String currentQuality = LiveQualityPresenter.this.liveContext.qualityType;
        String selectedQuality = (String) tab.getTag();
        // Only a real change switches urls, for example from "standard" to a different tab tag;
        // the mask is hidden in either case.
        if (currentQuality == null || !currentQuality.equals(selectedQuality)) {
          LiveQualityPresenter.this.setSelectedQuality((String) tab.getTag());
          LiveQualityPresenter.this.mQualitySwitch
              .setText(LiveQualityUtils.getQualityLabel((String) tab.getTag()));
          LivePreferences.setLastSelectedLiveQualityType((String) tab.getTag());
          // The first resolution whose mType equals the tab tag wins. If none matches, the quality
          // is still stored but the player keeps its old url.
          Iterator iterator = LiveQualityPresenter.this.playConfig.getMultiResolutionPlayUrls().iterator();

          // Switch playback to the urls of the newly selected quality
          while (iterator.hasNext()) {
            ResolutionPlayUrls urls = (ResolutionPlayUrls) iterator.next();
            if (urls.mType.equals(tab.getTag())) {
              LiveQualityPresenter.this.urlSelector.setPlayUrls(urls.mUrls);
              // The url controller must get the new list before the player reads its current url.
              LiveQualityPresenter.this.playerBinder.setModel(LiveQualityPresenter.this.urlSelector.getCurrentUrl());
              break;
            }
          }
        }

        // Hides the mask after 200 ms, once a tab has been picked.
        UiUtils.setVisibilityWithDuration(LiveQualityPresenter.this.mQualityMask, 8, 200L);
      }

      @Override
      public final void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public final void onTabReselected(TabLayout.Tab tab) {
      }
    });
  }

  @OnClick({R.id.live_play_vertical_quality}) public void onQualitySwitchClick() {
    // Tabs are rebuilt on every click, so they follow the current config and selection.
    String[] qualityTypes = LiveQualityUtils.getQualityTypes(this.playConfig);
    this.mTabLayout.removeAllTabs();
    String selectedQuality = this.liveContext.qualityType;
    // Highlights standard when the stored quality is not offered, matching the fallback in onBind.
    if (ArrayUtils.indexOf(qualityTypes, selectedQuality) < 0) {
      selectedQuality = "standard";
    }

    String[] types = qualityTypes;
    int count = qualityTypes.length;

    for (int i = 0; i < count; ++i) {
      String type = types[i];
      TabLayout.Tab tab = this.mTabLayout.newTab();
      // Each tab uses a TextView layout, which the next line casts and labels.
      tab.setCustomView(R.layout.live_quality_switch_item);
      tab.setTag(type);
      ((TextView) tab.getCustomView()).setText(LiveQualityUtils.getQualityLabel(type));
      View customView = tab.getCustomView();
      customView.setSelected(false);
      if (StringUtils.equals((CharSequence) (String) tab.getTag(), selectedQuality)) {
        // Only the tab equal to selectedQuality is added as selected.
        this.mTabLayout.addTab(tab, true);
      } else {
        this.mTabLayout.addTab(tab, false);
      }
    }

    // The mask covering the player is only shown when there is more than one quality to choose from
    if (qualityTypes.length != 1) {
      // The float view is hidden while the mask is shown.
      this.mLiveFloat.setVisibility(View.GONE);
      this.mQualityMask.setVisibility(View.VISIBLE);
      // Moves and resizes the mask to cover mPlayView at its current position and size, so the
      // player must already be laid out.
      this.mQualityMask.setTranslationX(this.mPlayView.getX());
      this.mQualityMask.setTranslationY(this.mPlayView.getY());
      ViewGroup.LayoutParams params = this.mQualityMask.getLayoutParams();
      params.height = this.mPlayView.getHeight();
      params.width = this.mPlayView.getWidth();
      this.mQualityMask.setLayoutParams(params);
    }
  }

  @OnClick({R.id.live_quality_switch_mask_view}) public void clickMask() {
    // Logs the tap on the mask before hiding it with the same 200 ms delay used after a tab pick.
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.action = 30080;
    ClientLogger.logClickEvent(1, elementPackage, null);
    UiUtils.setVisibilityWithDuration(this.mQualityMask, 8, 200L);
  }

  public final void setSelectedQuality(String quality) {
    // Only updates the context. Callers set the label and player themselves.
    this.liveContext.qualityType = quality;
  }

  @Override
  protected final void onUnbind() {
    // Drops the callback so the context stops calling into this presenter's views once it is
    // unbound.
    this.liveContext.qualityCallback = null;
  }

  /**
   * Implemented in onBind and reached through liveContext.qualityCallback.
   */
  public interface QualityCallback {
    void onMaskHide();

    void onQualityTextChange();
  }
}
