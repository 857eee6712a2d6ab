/*
 * Binder that fills the gift guide dialog's five view fields from the inflated layout and clears
 * them again on unbind. Each lookup requires the view to exist and to have the stated type, so a
 * layout mismatch fails here at bind time. Only the first unbind succeeds: it nulls the target
 * reference, and any later call throws IllegalStateException.
 */
package com.velbeno.plugin.newyearactiviry;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.HighLightGuideView;

public class LiveGiftNewYearActivityGuideDialog_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind; a null value marks the bindings as already cleared.
   */
  private LiveGiftNewYearActivityGuideDialog target;

  public LiveGiftNewYearActivityGuideDialog_ViewBinding(LiveGiftNewYearActivityGuideDialog target, View source) {
    this.target = target;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootView'", RelativeLayout.class);
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.guide_view, "field 'mGuideView'", HighLightGuideView.class);
    target.mGuideIcon = Utils.findRequiredViewAsType(source, R.id.guide_icon, "field 'mGuideIcon'", ImageView.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'mImageLayout'", FrameLayout.class);
    target.mKnowTv = Utils.findRequiredViewAsType(source, R.id.know_button, "field 'mKnowTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveGiftNewYearActivityGuideDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.mRootView = null;
      target.mGuideView = null;
      target.mGuideIcon = null;
      target.mImageLayout = null;
      target.mKnowTv = null;
    }
  }
}
