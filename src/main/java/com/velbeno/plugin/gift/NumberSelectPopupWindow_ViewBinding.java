/*
 * Binds a NumberSelectPopupWindow to its layout with ButterKnife. The constructor looks up each
 * required view by id in source and stores the number and divider views into the window's fields.
 * It routes clicks on the eight number options, including number_other, to onNumberClick. The
 * clickable views are also kept here so that unbind can detach their listeners after clearing the
 * window's fields; a second unbind throws IllegalStateException.
 */
package com.velbeno.plugin.gift;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class NumberSelectPopupWindow_ViewBinding implements Unbinder {
  private NumberSelectPopupWindow target;

  private View viewNumber1;

  private View viewNumber10;

  private View viewNumber30;

  private View viewNumber66;

  private View viewNumber188;

  private View viewNumber520;

  private View viewNumber1314;

  private View viewNumberOther;

  public NumberSelectPopupWindow_ViewBinding(final NumberSelectPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that quotes this description when the id is
    // absent from source, so a layout lacking any of these ids fails at bind time instead of on
    // the first click.
    view = Utils.findRequiredView(source, R.id.number_1, "field 'mNumber1' and method 'onNumberClick'");
    target.mNumber1 = view;
    // The view is kept in this binding because unbind clears target.mNumber1 before it removes the
    // listener.
    viewNumber1 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable, so a rapid double tap reaches onNumberClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_10, "field 'mNumber10' and method 'onNumberClick'");
    target.mNumber10 = view;
    viewNumber10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_30, "field 'mNumber30' and method 'onNumberClick'");
    target.mNumber30 = view;
    viewNumber30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_66, "field 'mNumber66' and method 'onNumberClick'");
    target.mNumber66 = view;
    viewNumber66 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_188, "field 'mNumber188' and method 'onNumberClick'");
    target.mNumber188 = view;
    viewNumber188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_520, "field 'mNumber520' and method 'onNumberClick'");
    target.mNumber520 = view;
    viewNumber520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_1314, "field 'mNumber1314' and method 'onNumberClick'");
    target.mNumber1314 = view;
    viewNumber1314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    // Dividers are only assigned to fields, with no listener, so unbind just nulls them.
    target.mDivider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'mDivider1'");
    target.mDivider10 = Utils.findRequiredView(source, R.id.divider_10, "field 'mDivider10'");
    target.mDivider30 = Utils.findRequiredView(source, R.id.divider_30, "field 'mDivider30'");
    target.mDivider66 = Utils.findRequiredView(source, R.id.divider_66, "field 'mDivider66'");
    target.mDivider188 = Utils.findRequiredView(source, R.id.divider_188, "field 'mDivider188'");
    target.mDivider520 = Utils.findRequiredView(source, R.id.divider_520, "field 'mDivider520'");
    target.mDivider1314 = Utils.findRequiredView(source, R.id.divider_1314, "field 'mDivider1314'");
    // number_other has no field on the window; viewNumberOther is the only reference, and it is
    // kept so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.number_other, "method 'onNumberClick'");
    viewNumberOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NumberSelectPopupWindow target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes this binding single-use even if a later line throws.
    this.target = null;

    target.mNumber10 = null;
    target.mNumber1 = null;
    target.mNumber30 = null;
    target.mNumber66 = null;
    target.mNumber188 = null;
    target.mNumber520 = null;
    target.mNumber1314 = null;
    target.mDivider1 = null;
    target.mDivider10 = null;
    target.mDivider30 = null;
    target.mDivider66 = null;
    target.mDivider188 = null;
    target.mDivider520 = null;
    target.mDivider1314 = null;

    // Listeners are removed through the views kept here, since the window's fields were nulled
    // above and number_other never had one.
    viewNumber1.setOnClickListener(null);
    viewNumber1 = null;
    viewNumber10.setOnClickListener(null);
    viewNumber10 = null;
    viewNumber30.setOnClickListener(null);
    viewNumber30 = null;
    viewNumber66.setOnClickListener(null);
    viewNumber66 = null;
    viewNumber188.setOnClickListener(null);
    viewNumber188 = null;
    viewNumber520.setOnClickListener(null);
    viewNumber520 = null;
    viewNumber1314.setOnClickListener(null);
    viewNumber1314 = null;
    viewNumberOther.setOnClickListener(null);
    viewNumberOther = null;
  }
}
