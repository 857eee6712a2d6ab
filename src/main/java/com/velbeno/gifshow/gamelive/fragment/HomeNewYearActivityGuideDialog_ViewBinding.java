/*
 * Fills the four view fields of HomeNewYearActivityGuideDialog from a source view by id, and
 * clears them again in unbind.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.HighLightGuideView;

public class HomeNewYearActivityGuideDialog_ViewBinding implements Unbinder {
  private HomeNewYearActivityGuideDialog target;

  public HomeNewYearActivityGuideDialog_ViewBinding(HomeNewYearActivityGuideDialog target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has a different type, so a
    // mismatched layout fails during binding.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootView'", RelativeLayout.class);
    target.mKnowButton = Utils.findRequiredViewAsType(source, R.id.know_button, "field 'mKnowButton'", TextView.class);
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.guide_view, "field 'mGuideView'", HighLightGuideView.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'mImageLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeNewYearActivityGuideDialog target = this.target;
    // unbind works only once: target is cleared first, so a second call throws
    // IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mKnowButton = null;
    target.mGuideView = null;
    target.mImageLayout = null;
  }
}
