/*
 * Settings screen for the time after which guessing stops automatically. onCreate fills a
 * RadioGroup with one button per entry of two parallel lists, labels and minute values, and checks
 * the button equal to the stored setting. Confirm writes currentCutoff back to LivePartnerPrefs
 * and leaves through the back action.
 */
package com.kwai.livepartner.live.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.StatusBarUtils;

import java.util.Arrays;
import java.util.List;

public class LivePartnerAutoCutoffTimeSettingActivity extends GifshowActivity {
  /**
   * Indexes match optionValues one to one; the last label pairs with value 0.
   */
  private List<String> optionLabels = Arrays.asList("5分钟", "10分钟", "15分钟", "20分钟", "30分钟", "60分钟", "手动封盘");
  List<Integer> optionValues = Arrays.asList(5, 10, 15, 20, 30, 60, 0);
  @BindView(R.id.title_root)
  KwaiActionBar mTitleRoot;
  @BindView(R.id.options_container)
  RadioGroup mOptionsContainer;
  @BindView(R.id.confirm)
  Button mConfirm;

  /**
   * Minutes saved on confirm; it is loaded from prefs in onCreate, and the check listener is
   * handed this activity.
   */
  int currentCutoff;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.live_partner_select_auto_cutoff_time);
    ButterKnife.bind(this);
    mTitleRoot.setup(R.drawable.nav_btn_back_white, 0, "自动停止竞猜");
    StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
    currentCutoff = LivePartnerPrefs.getAutoCutoffTime();

    mOptionsContainer.removeAllViews();
    for (int i = 0, size = optionLabels.size(); i < size; i++) {
      RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.live_partner_bet_autocut_item, null);
      radioButton.setText(optionLabels.get(i));
      // The tag carries this button's minute value.
      radioButton.setTag(optionValues.get(i));
      // If the stored value is not in optionValues, no button starts checked.
      radioButton.setChecked(currentCutoff == optionValues.get(i));
      // Ids run from 1 to 7, so each button has its own positive id for the RadioGroup to track.
      radioButton.setId(i + 1);
      mOptionsContainer.addView(radioButton);
    }
    // The listener is attached after the loop, so the setChecked calls above never reach it.
    mOptionsContainer.setOnCheckedChangeListener(new AutoCutoffTimeCheckedListener(this));
  }

  @Override
  public final String getPageUrl() {
    return null;
  }


  @OnClick(R.id.left_btn)
  void finishActivity() {
    onBackPressed();
  }

  @OnClick(R.id.confirm)
  void confirm() {
    // Saves even when the user changed nothing.
    LivePartnerPrefs.setAutoCutoffTime(currentCutoff);
    finishActivity();
  }

}
