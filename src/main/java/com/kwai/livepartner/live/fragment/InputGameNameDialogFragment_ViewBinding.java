/*
 * Connects the game-name dialog's fields and click handlers to an inflated layout, and undoes that
 * on unbind. The constructor looks up each required view, assigns the EditText and Button fields
 * on the target and attaches debounced click listeners: the confirm view calls confirm, while both
 * the cancel and left-button views call cancel. The three clickable views are kept so that unbind
 * can detach their listeners after clearing the target's fields.
 */
package com.kwai.livepartner.live.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class InputGameNameDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as cleared.
   */
  private InputGameNameDialogFragment target;

  private View confirmView;

  private View leftBtnView;

  private View cancelView;

  public InputGameNameDialogFragment_ViewBinding(final InputGameNameDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mInputName = Utils.findRequiredViewAsType(source, R.id.input_box, "field 'mInputName'", EditText.class);
    // One lookup serves both the mConfirm field and the confirm click, so the view is found once
    // and then cast to Button.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'confirm'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", Button.class);
    confirmView = view;
    // The debouncing listener collapses rapid repeated clicks, so a fast double tap calls confirm
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'cancel'");
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    InputGameNameDialogFragment target = this.target;
    // A second unbind throws here instead of failing on the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputName = null;
    target.mConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
  }
}
