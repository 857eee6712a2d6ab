/*
 * Binder that looks up the plain guide dialog's three required views in the inflated layout and
 * nulls them on unbind. Each lookup checks that the view exists and has the stated type, so a
 * mismatch fails at bind time. A second unbind throws IllegalStateException, because the first one
 * clears the target reference.
 */
package com.velbeno.plugin.newyearactiviry;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.HighLightGuideView;

public class LiveNewYearActivityGuideDialog_ViewBinding implements Unbinder {
  /**
   * This field becomes null once unbind has run.
   */
  private LiveNewYearActivityGuideDialog target;

  public LiveNewYearActivityGuideDialog_ViewBinding(LiveNewYearActivityGuideDialog target, View source) {
    this.target = target;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootView'", RelativeLayout.class);
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.guide_view, "field 'mGuideView'", HighLightGuideView.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'mImageLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LiveNewYearActivityGuideDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.mRootView = null;
      target.mGuideView = null;
      target.mImageLayout = null;
    }
  }
}
