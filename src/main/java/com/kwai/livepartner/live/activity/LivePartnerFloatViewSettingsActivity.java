/*
 * Settings screen for a floating view's transparency and width, each chosen from three options
 * shown by check marks. onCreate loads both indexes from LivePartnerPrefs and draws the marks.
 * Each option click sets the matching index field, redraws that group's marks and writes the field
 * back to prefs, so every choice is saved at once with no confirm step.
 */
package com.kwai.livepartner.live.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.StatusBarUtils;

public class LivePartnerFloatViewSettingsActivity extends GifshowActivity {
  /**
   * Index 0, 1 or 2 for the three alpha choices; this field, not the update method's parameter, is
   * what gets saved.
   */
  private int alphaIndex = 0;
  private int widthIndex = 0;

  @BindView(R.id.title_root)
  KwaiActionBar mTitleRoot;

  @BindView(R.id.float_view_alpha_10_selected)
  ImageView mAlpha10Selected;
  @BindView(R.id.float_view_alpha_30_selected)
  ImageView mAlpha30Selected;
  @BindView(R.id.float_view_alpha_50_selected)
  ImageView mAlpha50Selected;

  @BindView(R.id.float_view_width_short_selected)
  ImageView mWidthShortSelected;
  @BindView(R.id.float_view_width_middle_selected)
  ImageView mWidthMiddleSelected;
  @BindView(R.id.float_view_width_long_selected)
  ImageView mWidthLongSelected;

  @Override
  public final String getPageUrl() {
    return "";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.live_partner_float_view_setting);
    ButterKnife.bind(this);

    mTitleRoot.setup(R.drawable.nav_btn_back_white, 0, R.string.float_view_setting);
    StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);

    alphaIndex = LivePartnerPrefs.getFloatViewAlpha();
    widthIndex = LivePartnerPrefs.getFloatViewWidthMode();

    updateAlphaSelection(alphaIndex);
    updateWidthSelection(widthIndex);
  }

  /**
   * Shows the mark for index 0, 1 or 2 and hides the other two; any other index leaves the marks
   * as they were but still saves.
   */
  private void updateAlphaSelection(int alphaIndex) {
    switch (alphaIndex) {
      case 0:
        mAlpha10Selected.setVisibility(View.VISIBLE);
        mAlpha30Selected.setVisibility(View.GONE);
        mAlpha50Selected.setVisibility(View.GONE);
        break;
      case 1:
        mAlpha10Selected.setVisibility(View.GONE);
        mAlpha30Selected.setVisibility(View.VISIBLE);
        mAlpha50Selected.setVisibility(View.GONE);
        break;
      case 2:
        mAlpha10Selected.setVisibility(View.GONE);
        mAlpha30Selected.setVisibility(View.GONE);
        mAlpha50Selected.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }

    // Saves the field, so callers must set alphaIndex before calling; every call saves, including
    // the one in onCreate, which writes back the loaded value.
    LivePartnerPrefs.setFloatViewAlpha(this.alphaIndex);
  }

  /**
   * Works like updateAlphaSelection for the width marks.
   */
  private void updateWidthSelection(int widthIndex) {
    switch (widthIndex) {
      case 0:
        mWidthShortSelected.setVisibility(View.VISIBLE);
        mWidthMiddleSelected.setVisibility(View.GONE);
        mWidthLongSelected.setVisibility(View.GONE);
        break;
      case 1:
        mWidthShortSelected.setVisibility(View.GONE);
        mWidthMiddleSelected.setVisibility(View.VISIBLE);
        mWidthLongSelected.setVisibility(View.GONE);
        break;
      case 2:
        mWidthShortSelected.setVisibility(View.GONE);
        mWidthMiddleSelected.setVisibility(View.GONE);
        mWidthLongSelected.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }

    // Saves the field, so callers must set widthIndex before calling.
    LivePartnerPrefs.setFloatViewWidth(this.widthIndex);
  }


  @OnClick(R.id.float_view_alpha_10)
  void selectAlpha10() {
    // Set before the update, which saves the field rather than its argument.
    alphaIndex = 0;
    updateAlphaSelection(0);
  }

  @OnClick(R.id.float_view_alpha_30)
  void selectAlpha30() {
    alphaIndex = 1;
    updateAlphaSelection(1);
  }

  @OnClick(R.id.float_view_alpha_50)
  void selectAlpha50() {
    alphaIndex = 2;
    updateAlphaSelection(2);
  }

  @OnClick(R.id.float_view_width_short)
  void selectWidthShort() {
    // Set before the update, which saves the field rather than its argument.
    widthIndex = 0;
    updateWidthSelection(0);
  }

  @OnClick(R.id.float_view_width_middle)
  void selectWidthMiddle() {
    widthIndex = 1;
    updateWidthSelection(1);
  }

  @OnClick(R.id.float_view_width_long)
  void selectWidthLong() {
    widthIndex = 2;
    updateWidthSelection(2);
  }

  @OnClick(R.id.left_btn)
  void finishActivity() {
    // Leaves through the back action; choices were already saved on each click.
    onBackPressed();
  }
}
