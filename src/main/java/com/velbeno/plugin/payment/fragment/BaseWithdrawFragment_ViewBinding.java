/*
 * Connects a BaseWithdrawFragment to its inflated views. The constructor looks up each required
 * view by id, stores it in the fragment's fields and attaches click listeners, and unbind reverses
 * all of that. The two clicked views are also kept here so that their listeners can be detached
 * later.
 */
package com.velbeno.plugin.payment.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;

public class BaseWithdrawFragment_ViewBinding implements Unbinder {
  private BaseWithdrawFragment target;

  private View withdrawView;

  private View allButton;

  public BaseWithdrawFragment_ViewBinding(final BaseWithdrawFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, so if the view is missing from the layout,
    // the failure message says what needed it.
    view = Utils.findRequiredView(source, R.id.withdraw_view, "field 'mWithdrawView' and method 'onContainerClick'");
    target.mWithdrawView = view;
    withdrawView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it forwards one to
    // onContainerClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onContainerClick(clicked);
      }
    });
    target.mBindView = Utils.findRequiredView(source, R.id.bind_view, "field 'mBindView'");
    target.mMoneyAmount = Utils.findRequiredViewAsType(source, R.id.withdraw_amount, "field 'mMoneyAmount'", EditText.class);
    target.mMoneyRemaining = Utils.findRequiredViewAsType(source, R.id.withdraw_remaining, "field 'mMoneyRemaining'", TextView.class);
    target.mUnbind = Utils.findRequiredViewAsType(source, R.id.unbind, "field 'mUnbind'", TextView.class);
    target.mWithdrawButton = Utils.findRequiredViewAsType(source, R.id.withdraw_button, "field 'mWithdrawButton'", Button.class);
    target.mEditHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mEditHint'", TextView.class);
    target.mProviderText = Utils.findRequiredViewAsType(source, R.id.provider_text, "field 'mProviderText'", FastTextView.class);
    // The all view has no field in the fragment, only a click handler, so this class keeps the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.all, "method 'onAllButtonClick'");
    allButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onAllButtonClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BaseWithdrawFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWithdrawView = null;
    target.mBindView = null;
    target.mMoneyAmount = null;
    target.mMoneyRemaining = null;
    target.mUnbind = null;
    target.mWithdrawButton = null;
    target.mEditHint = null;
    target.mProviderText = null;

    // The listeners are detached so that the views no longer reach the fragment through them.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    allButton.setOnClickListener(null);
    allButton = null;
  }
}
