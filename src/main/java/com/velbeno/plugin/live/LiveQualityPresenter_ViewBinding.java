/*
 * Connects LiveQualityPresenter's view fields to views found under a source view, and sends taps
 * on the quality switch and the mask to the presenter's handlers. Each lookup is required and
 * fails with the quoted field description when its id is missing. unbind undoes this once: it
 * clears the presenter's fields and removes both click listeners.
 */
package com.velbeno.plugin.live;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveQualityPresenter_ViewBinding implements Unbinder {
  private LiveQualityPresenter target;
  /**
   * Kept so unbind can detach the click listeners from these two views.
   */
  private View qualitySwitchView;
  private View qualityMaskView;

  public LiveQualityPresenter_ViewBinding(final LiveQualityPresenter target, View source) {
    this.target = target;
    View qualitySwitch = Utils.findRequiredView(source, R.id.live_play_vertical_quality,
        "field 'mQualitySwitch' and method 'onQualitySwitchClick'");
    target.mQualitySwitch = Utils.castView(qualitySwitch, R.id.live_play_vertical_quality, "field 'mQualitySwitch'",
        TextView.class);
    this.qualitySwitchView = qualitySwitch;
    // The debouncing listener ignores taps that come in quick succession before calling
    // onQualitySwitchClick.
    qualitySwitch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onQualitySwitchClick();
      }
    });
    View qualityMask = Utils.findRequiredView(source, R.id.live_quality_switch_mask_view,
        "field 'mQualityMask' and method 'clickMask'");
    target.mQualityMask = qualityMask;
    this.qualityMaskView = qualityMask;
    qualityMask.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.clickMask();
      }
    });
    target.mLiveFloat = Utils.findRequiredView(source, R.id.live_orientation_float, "field 'mLiveFloat'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.quality_tab_layout, "field 'mTabLayout'",
        TabLayout.class);
    target.mPlayView = Utils.findRequiredView(source, R.id.play_view, "field 'mPlayView'");
  }

  @Override
  public void unbind() {
    LiveQualityPresenter presenter = this.target;
    // A second unbind finds target null and throws.
    if (presenter == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      presenter.mQualitySwitch = null;
      presenter.mQualityMask = null;
      presenter.mLiveFloat = null;
      presenter.mTabLayout = null;
      presenter.mPlayView = null;
      // Removing the listeners stops the views from holding references to the presenter.
      this.qualitySwitchView.setOnClickListener(null);
      this.qualitySwitchView = null;
      this.qualityMaskView.setOnClickListener(null);
      this.qualityMaskView = null;
    }
  }
}
