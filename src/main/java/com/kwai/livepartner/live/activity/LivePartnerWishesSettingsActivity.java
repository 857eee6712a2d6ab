package com.kwai.livepartner.live.activity;

import android.os.Bundle;
import android.view.View;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.widget.SlipSwitchButton;

/**
 * The streamer's wish list settings: whether the audience sees the wish list in the pushed
 * picture, and on which side (position 1 puts it on the right, 2 on the left, as the push
 * session places the wish list logo).
 */
public class LivePartnerWishesSettingsActivity extends GifshowActivity {
  static final int POSITION_RIGHT = 1;
  static final int POSITION_LEFT = 2;

  SlipSwitchButton mShowToAudienceSwitch;
  View mPositionLeft;
  View mPositionRight;

  @Override
  public final String getPageUrl() {
    return "";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.live_partner_wishes_setting);
    mShowToAudienceSwitch = findViewById(R.id.wishes_show_to_audience_switch);
    mPositionLeft = findViewById(R.id.wishes_position_left);
    mPositionRight = findViewById(R.id.wishes_position_right);
    findViewById(R.id.left_btn).setOnClickListener(v -> finish());

    mShowToAudienceSwitch.setSwitch(LivePartnerPrefs.isWishesShownToAudience(), false);
    mShowToAudienceSwitch.setOnSwitchChangeListener(
        (switchButton, checked, byUser) -> LivePartnerPrefs.setWishesShownToAudience(checked));
    mPositionLeft.setOnClickListener(v -> selectPosition(POSITION_LEFT));
    mPositionRight.setOnClickListener(v -> selectPosition(POSITION_RIGHT));
    updatePositionSelection(LivePartnerPrefs.getWishesShowPosition());
  }

  private void selectPosition(int position) {
    LivePartnerPrefs.setWishesShowPosition(position);
    updatePositionSelection(position);
  }

  private void updatePositionSelection(int position) {
    mPositionLeft.setSelected(position == POSITION_LEFT);
    mPositionRight.setSelected(position == POSITION_RIGHT);
  }
}
