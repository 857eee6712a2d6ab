/*
 * Lets the user pick how long saved video clips are, or turn clips off. The value 0 means off, and
 * the choices are 15, 30, 60 and 120. Every choice is written to LivePartnerPrefs right away and
 * also returned to the caller as the "video_clips_time" result extra. Choosing a value does not
 * close the screen; the result is delivered when the user leaves through back or the title button.
 * refreshSelection is what keeps one check mark and the tip text in step with the stored value.
 */
package com.kwai.livepartner.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.StatusBarUtils;

public class VideoClipsTimeSettingActivity extends GifshowActivity {

  @BindView(R.id.title_root) KwaiActionBar mTitleRoot;
  @BindView(R.id.close) View mClose;
  @BindView(R.id.time_15) View mTime15;
  @BindView(R.id.time_30) View mTime30;
  @BindView(R.id.time_60) View mTime60;
  @BindView(R.id.time_120) View mTime120;
  @BindView(R.id.close_selected) ImageView mCloseSelected;
  @BindView(R.id.time_15_selected) ImageView mSelectedTime15;
  @BindView(R.id.time_30_selected) ImageView mSelectedTime30;
  @BindView(R.id.time_60_selected) ImageView mSelectedTime60;
  @BindView(R.id.time_120_selected) ImageView mSelectedTime120;
  @BindView(R.id.tips) TextView mTipsInfo;

  /**
   * Overwritten in onCreate by the stored preference, so 15 applies only until then.
   */
  private int selectedTime = 15;

  @Override public final String getPageUrl() {
    return "";
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.live_partner_select_video_clips_time);
    ButterKnife.bind(this);
    mTitleRoot.setup(R.drawable.nav_btn_back_white, 0, R.string.live_partner_save_video_clips_setting);

    selectedTime = LivePartnerPrefs.getVideoClipsTime();
    refreshSelection(selectedTime);

    StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
  }

  /**
   * Goes through onBackPressed, so leaving by the title button and by the system back key behave
   * the same and return the result last set.
   */
  @OnClick(R.id.title_left_btn) void finishActivity() {
    onBackPressed();
  }

  /**
   * Zero stands for "off": refreshSelection hides the tip and marks the close row.
   */
  @OnClick(R.id.close) void selectClose() {
    ClientLogger.logClickEvent("", ClientLogger.buildElementPackage("name", 0, mClose));
    setClipsTime(0);
  }

  @OnClick(R.id.time_15) void selectTime15() {
    ClientLogger.logClickEvent("", ClientLogger.buildElementPackage("name", 0, mTime15));
    setClipsTime(15);
  }

  @OnClick(R.id.time_30) void selectTime30() {
    ClientLogger.logClickEvent("", ClientLogger.buildElementPackage("name", 0, mTime30));
    setClipsTime(30);
  }

  @OnClick(R.id.time_60) void selectTime60() {
    ClientLogger.logClickEvent("", ClientLogger.buildElementPackage("name", 0, mTime60));
    setClipsTime(60);
  }

  @OnClick(R.id.time_120) void selectTime120() {
    ClientLogger.logClickEvent("", ClientLogger.buildElementPackage("name", 0, mTime120));
    setClipsTime(120);
  }

  /**
   * Sets the result each time, so the caller gets the last choice. For example, tapping 30 and
   * then 60 returns 60, and 60 is also what is stored.
   */
  private void setClipsTime(int time) {
    selectedTime = time;
    refreshSelection(time);
    LivePartnerPrefs.setVideoClipsTime(time);
    Intent data = new Intent();
    data.putExtra("video_clips_time", time);
    setResult(Activity.RESULT_OK, data);
  }

  private void refreshSelection(int time) {
    // The tip is formatted with the number of seconds, for example 30 fills the resource's
    // placeholder with 30. It is built even for 0, but is then hidden.
    String tips = getResources().getString(R.string.video_clips_enable_tips, time);
    mTipsInfo.setText(tips);
    // Each case shows exactly one selection mark and hides the other four. A value outside 0, 15,
    // 30, 60 and 120, such as an unexpected stored preference, matches no case and leaves every
    // view as the layout defined it.
    switch (time) {
      case 0:
        mTipsInfo.setVisibility(View.GONE);
        mCloseSelected.setVisibility(View.VISIBLE);
        mSelectedTime15.setVisibility(View.GONE);
        mSelectedTime30.setVisibility(View.GONE);
        mSelectedTime60.setVisibility(View.GONE);
        mSelectedTime120.setVisibility(View.GONE);
        break;
      case 15:
        mTipsInfo.setVisibility(View.VISIBLE);
        mCloseSelected.setVisibility(View.GONE);
        mSelectedTime15.setVisibility(View.VISIBLE);
        mSelectedTime30.setVisibility(View.GONE);
        mSelectedTime60.setVisibility(View.GONE);
        mSelectedTime120.setVisibility(View.GONE);
        break;
      case 30:
        mTipsInfo.setVisibility(View.VISIBLE);
        mCloseSelected.setVisibility(View.GONE);
        mSelectedTime15.setVisibility(View.GONE);
        mSelectedTime30.setVisibility(View.VISIBLE);
        mSelectedTime60.setVisibility(View.GONE);
        mSelectedTime120.setVisibility(View.GONE);
        break;
      case 60:
        mTipsInfo.setVisibility(View.VISIBLE);
        mCloseSelected.setVisibility(View.GONE);
        mSelectedTime15.setVisibility(View.GONE);
        mSelectedTime30.setVisibility(View.GONE);
        mSelectedTime60.setVisibility(View.VISIBLE);
        mSelectedTime120.setVisibility(View.GONE);
        break;
      case 120:
        mTipsInfo.setVisibility(View.VISIBLE);
        mCloseSelected.setVisibility(View.GONE);
        mSelectedTime15.setVisibility(View.GONE);
        mSelectedTime30.setVisibility(View.GONE);
        mSelectedTime60.setVisibility(View.GONE);
        mSelectedTime120.setVisibility(View.VISIBLE);
        break;
    }
  }
}
