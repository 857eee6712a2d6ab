/*
 * Wires the four views of LiveShieldSwitchFragment's layout into its fields and routes their
 * events to its annotated methods, then undoes all of it in unbind. The constructor looks up each
 * view by id and fails at once if one is absent or has the wrong type. It also keeps its own
 * reference to each view, so unbind can still detach listeners after the fragment's fields are
 * cleared. Each checkbox gets both a checked-change listener and a click listener; the two labels
 * get only click listeners.
 */
package com.velbeno.plugin.live.shield;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveShieldSwitchFragment_ViewBinding implements Unbinder {
  private LiveShieldSwitchFragment target;

  private View viewCheckShieldGift;

  private View viewCheckShieldMessage;

  private View viewShieldGiftText;

  private View viewShieldMessageText;

  public LiveShieldSwitchFragment_ViewBinding(final LiveShieldSwitchFragment target, View source) {
    this.target = target;

    View view;
    // On a tap, the checkbox toggles its state before its click listener runs, so
    // onShieldGiftChecked sees the change first and onShieldGiftSwitchClick then reads the new
    // isChecked value.
    view = Utils.findRequiredView(source, R.id.checked_shield_gift, "field 'mCheckShieldGift', method 'onShieldGiftChecked', and method 'onShieldGiftSwitchClick'");
    target.mCheckShieldGift = Utils.castView(view, R.id.checked_shield_gift, "field 'mCheckShieldGift'", CheckBox.class);
    viewCheckShieldGift = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onShieldGiftChecked(isChecked);
      }
    });
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onShieldGiftSwitchClick(Utils.castParam(v, "doClick", 0, "onShieldGiftSwitchClick", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.checked_shield_message, "field 'mCheckShieldMessage', method 'onShieldMessageChecked', and method 'onShieldMessageSwitchClick'");
    target.mCheckShieldMessage = Utils.castView(view, R.id.checked_shield_message, "field 'mCheckShieldMessage'", CheckBox.class);
    viewCheckShieldMessage = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onShieldMessageChecked(isChecked);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onShieldMessageSwitchClick(Utils.castParam(v, "doClick", 0, "onShieldMessageSwitchClick", 0, CheckBox.class));
      }
    });
    // The labels carry no checked state, so they need only a click binding; the fragment toggles
    // the matching checkbox itself.
    view = Utils.findRequiredView(source, R.id.tv_shield_gift, "field 'mShiledGiftText' and method 'onShieldGiftTextClick'");
    target.mShiledGiftText = view;
    viewShieldGiftText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onShieldGiftTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shield_message, "field 'mShiledMessageText' and method 'onShieldMessageTextClick'");
    target.mShiledMessageText = view;
    viewShieldMessageText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onShieldMessageTextClick();
      }
    });
  }

  @Override
  public void unbind() {
    LiveShieldSwitchFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views, and removing the listeners lets
    // the views drop the anonymous classes that point back at the fragment.
    target.mCheckShieldGift = null;
    target.mCheckShieldMessage = null;
    target.mShiledGiftText = null;
    target.mShiledMessageText = null;

    ((CompoundButton) viewCheckShieldGift).setOnCheckedChangeListener(null);
    viewCheckShieldGift.setOnClickListener(null);
    viewCheckShieldGift = null;
    ((CompoundButton) viewCheckShieldMessage).setOnCheckedChangeListener(null);
    viewCheckShieldMessage.setOnClickListener(null);
    viewCheckShieldMessage = null;
    viewShieldGiftText.setOnClickListener(null);
    viewShieldGiftText = null;
    viewShieldMessageText.setOnClickListener(null);
    viewShieldMessageText = null;
  }
}
