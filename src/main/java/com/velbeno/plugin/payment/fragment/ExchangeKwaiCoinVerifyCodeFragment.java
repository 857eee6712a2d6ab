/*
 * Collects a verification code and hands it back to the host activity. It shows a masked form of
 * the logged-in user id string, sets up the code-request view and the action bar, and enables
 * confirm only while the code field has text. Confirming finishes the activity with RESULT_OK and
 * the code under the extra "verify_code".
 */
package com.velbeno.plugin.payment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.verifycode.GetVerifyCodeTextView;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.TouchUtils;

public class ExchangeKwaiCoinVerifyCodeFragment extends BaseRecyclerFragment {


  @BindView(R.id.phone_text)
  TextView mPhoneTextView;
  @BindView(R.id.get_verification_code)
  GetVerifyCodeTextView mGetVerifyCodeButton;
  @BindView(R.id.verify_phone_confirm_tv)
  View mConfirmButton;
  @BindView(R.id.verify_et)
  EditText mVerifyEditText;
  @BindView(R.id.title_root)
  KwaiActionBar mActionBar;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = TouchUtils.inflateView(container, R.layout.exchange_kwai_coin_verify);
    ButterKnife.bind(this, root);

    mPhoneTextView.setText(getProtectedPhoneNumber(AppSettings.getLoggedInUserId()));
    mGetVerifyCodeButton.setVerifyType(9);
    mActionBar.setup(R.drawable.nav_btn_back_black, -1, R.string.change_phone_old_title);
    return root;
  }

  @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = R.id.verify_et)
  void afterVerifyTextChanged(Editable editable) {
    // Enables confirm exactly when the field is non-empty; the editable argument is not used.
    mConfirmButton.setEnabled(!TextUtils.isEmpty(mVerifyEditText.getText()) && !TextUtils.isEmpty(mVerifyEditText.getText()));
  }

  @OnClick(R.id.verify_phone_confirm_tv)
  void onConfirmButtonClick(View view) {
    // The input is trimmed, so a code of only spaces counts as empty; then nothing happens and the
    // activity stays open.
    String verify = StringUtils.getText(mVerifyEditText).toString().trim();
    if (TextUtils.isEmpty(verify)) {
      return;
    }
    Intent intent = new Intent();
    intent.putExtra("verify_code", verify);
    getActivity().setResult(Activity.RESULT_OK, intent);
    getActivity().finish();
  }

  /**
   * Strips a leading "+86", then masks everything except the first three and last four characters:
   * "+8612345678901" becomes "12345678901" and then "123****8901". A null or empty input gives "".
   * A result shorter than 7 characters is returned unmasked, and at exactly 7 characters no stars
   * are added.
   */
  private String getProtectedPhoneNumber(String phone) {
    String protectedPhone = "";
    if (!TextUtils.isEmpty(phone)) {
      if (phone.startsWith("+86")) {
        phone = phone.substring(3);
      }
      protectedPhone = phone;
      if (phone.length() >= 7) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
          if (i < 3) {
            builder.append(phone.charAt(i));
          } else if (i >= phone.length() - 4) {
            builder.append(phone.charAt(i));
          } else {
            builder.append("*");
          }
        }
        protectedPhone = builder.toString();
      }
    }
    return protectedPhone;
  }
}
