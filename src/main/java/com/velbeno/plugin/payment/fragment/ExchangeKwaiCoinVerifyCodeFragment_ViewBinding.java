/*
 * Binds ExchangeKwaiCoinVerifyCodeFragment to its views. The constructor finds each required view,
 * assigns the fragment's fields, adds a text watcher to the code field and a click listener to the
 * confirm button. unbind clears the fields and removes both listeners. The watcher and the two
 * listened-to views are held here because removal needs the same instances that were added.
 */
package com.velbeno.plugin.payment.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.verifycode.GetVerifyCodeTextView;

public class ExchangeKwaiCoinVerifyCodeFragment_ViewBinding implements Unbinder {
  private ExchangeKwaiCoinVerifyCodeFragment target;

  private View verifyEditTextView;
  private TextWatcher verifyTextWatcher;
  private View confirmButtonView;

  public ExchangeKwaiCoinVerifyCodeFragment_ViewBinding(final ExchangeKwaiCoinVerifyCodeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.verify_et, "field 'mVerifyEditText' and method 'afterVerifyTextChanged'");
    // castView checks that the found view is an EditText, so a layout using another type fails
    // here with the field named in the message.
    target.mVerifyEditText = Utils.castView(view, R.id.verify_et, "field 'mVerifyEditText'", EditText.class);
    verifyEditTextView = view;
    // Only afterTextChanged forwards to the fragment, matching its AFTER_TEXT_CHANGED callback;
    // the other two methods are required by TextWatcher and do nothing.
    verifyTextWatcher = new TextWatcher() {
      public void afterTextChanged(Editable editable) {
        target.afterVerifyTextChanged(editable);
      }

      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
      }
    };
    ((TextView) view).addTextChangedListener(verifyTextWatcher);
    target.mPhoneTextView = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneTextView'", TextView.class);
    target.mGetVerifyCodeButton = Utils.findRequiredViewAsType(source, R.id.get_verification_code, "field 'mGetVerifyCodeButton'", GetVerifyCodeTextView.class);
    view = Utils.findRequiredView(source, R.id.verify_phone_confirm_tv, "field 'mConfirmButton' and method 'onConfirmButtonClick'");
    target.mConfirmButton = view;
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onConfirmButtonClick(clicked);
      }
    });
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
  }

  @Override
  public void unbind() {
    ExchangeKwaiCoinVerifyCodeFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerifyEditText = null;
    target.mPhoneTextView = null;
    target.mGetVerifyCodeButton = null;
    target.mConfirmButton = null;
    target.mActionBar = null;

    ((TextView) verifyEditTextView).removeTextChangedListener(verifyTextWatcher);
    verifyTextWatcher = null;
    verifyEditTextView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
