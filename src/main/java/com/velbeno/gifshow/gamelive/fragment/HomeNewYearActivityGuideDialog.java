/*
 * Declares a dialog whose root layout, know button, highlight guide view and image layout are held
 * in fields that are filled by binding views by id.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.HighLightGuideView;

public class HomeNewYearActivityGuideDialog extends android.support.v7.app.AppCompatDialog {
  @BindView(R.id.root_layout)
  RelativeLayout mRootView;

  @BindView(R.id.know_button)
  TextView mKnowButton;

  @BindView(R.id.guide_view)
  HighLightGuideView mGuideView;

  @BindView(R.id.image_layout)
  FrameLayout mImageLayout;

  protected HomeNewYearActivityGuideDialog() {
    super(null, 0);
  }
}
