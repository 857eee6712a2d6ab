/*
 * Shows a popup with two checkboxes, one to shield gifts and one to shield messages, each with a
 * clickable label, and forwards every change to a ShieldSwitchListener. The caller sets
 * shieldGift, shieldMessage and shieldListener before the content view is created, because
 * createContentView copies the two flags into the checkboxes only once. Clicking a label toggles
 * its checkbox in code, so both the checked-change callback and the toggle callback fire. Clicking
 * a checkbox itself also fires both, through the generated bindings.
 */
package com.velbeno.plugin.live.shield;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.PopupDialogFragment;

/**
 * 评论屏蔽列表Dialog
 */

public class LiveShieldSwitchFragment extends PopupDialogFragment {
  @BindView(R.id.checked_shield_gift)
  CheckBox mCheckShieldGift;
  @BindView(R.id.checked_shield_message)
  CheckBox mCheckShieldMessage;
  @BindView(R.id.tv_shield_message)
  View mShiledMessageText;
  @BindView(R.id.tv_shield_gift)
  View mShiledGiftText;

  public boolean shieldMessage;
  public boolean shieldGift;

  public ShieldSwitchListener shieldListener;

  @Override
  public final View createContentView(LayoutInflater inflater, ViewGroup container) {
    View rootView = inflater.inflate(R.layout.live_message_shield_switch, container, false);
    ButterKnife.bind(this, rootView);

    // The checked-change bindings are already attached at this point, so a true flag fires
    // onGiftCheckedChanged or onMessageCheckedChanged during creation if a listener is set.
    mCheckShieldGift.setChecked(shieldGift);
    mCheckShieldMessage.setChecked(shieldMessage);
    return rootView;
  }

  @OnClick(R.id.tv_shield_message)
  public void onShieldMessageTextClick() {
    mCheckShieldMessage.toggle();
    if (shieldListener != null) {
      shieldListener.onMessageShieldToggled(mCheckShieldMessage.isChecked());
    }
  }

  @OnClick(R.id.tv_shield_gift)
  public void onShieldGiftTextClick() {
    mCheckShieldGift.toggle();
    if (shieldListener != null) {
      shieldListener.onGiftShieldToggled(mCheckShieldGift.isChecked());
    }
  }

  @OnCheckedChanged(R.id.checked_shield_gift)
  public void onShieldGiftChecked(boolean isChecked) {
    if (shieldListener != null) {
      shieldListener.onGiftCheckedChanged(isChecked);
    }
  }

  @OnCheckedChanged(R.id.checked_shield_message)
  public void onShieldMessageChecked(boolean isChecked) {
    if (shieldListener != null) {
      shieldListener.onMessageCheckedChanged(isChecked);
    }
  }

  @OnClick(R.id.checked_shield_message)
  public void onShieldMessageSwitchClick(CheckBox checkBox) {
    if (shieldListener != null) {
      shieldListener.onMessageShieldToggled(checkBox.isChecked());
    }
  }

  @OnClick(R.id.checked_shield_gift)
  public void onShieldGiftSwitchClick(CheckBox checkBox) {
    if (shieldListener != null) {
      shieldListener.onGiftShieldToggled(checkBox.isChecked());
    }
  }
}
