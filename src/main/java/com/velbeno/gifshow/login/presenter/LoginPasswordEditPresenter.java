/*
 * Keeps the password field, its clear button and the login button in step. Each text change with
 * non-empty text copies the password into the shared login params and shows the clear button.
 * Login is enabled only if the current account field is also filled. Emptying or clearing the text
 * hides the clear button and disables login. Show-password listeners are attached every time, and
 * a state listener is added only when the caller context is a LoginFragmentHolder.
 */
package com.velbeno.gifshow.login.presenter;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.login.LoginFragmentHolder;
import com.velbeno.gifshow.login.LoginParams;
import com.velbeno.gifshow.widget.SimpleTextWatcher;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

public class LoginPasswordEditPresenter extends Presenter<LoginParams> {

  @BindView(2131493658) View mLoginPsdView;
  @BindView(2131493661) View mLoginView;
  @BindView(2131493657) EditText mLoginPsdEdit;
  @BindView(2131494072) Switch mShowPsdSwitch;
  @BindView(2131494073) View mShowPsdLayout;
  @BindView(2131493656) View mLoginPsdClearView;

  @Override
  protected final void bindViews() {
    super.bindViews();
    ButterKnife.bind(this, getView());
  }

  @Override
  protected final void setupListeners() {
    LoginParams params = this.model;
    Object callerContext = getCallerContext();
    if (callerContext instanceof LoginFragmentHolder) {
      ((LoginFragmentHolder) callerContext).loginStateListeners.add(new PasswordLoginStateListener(this));
    }
    mShowPsdLayout.setOnClickListener(new ShowPasswordClickListener(this));
    mShowPsdSwitch.setOnCheckedChangeListener(new ShowPasswordCheckedListener(this));
    mLoginPsdEdit.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        if (s != null && !StringUtils.isEmpty((CharSequence) s.toString())) {
          // Only non-empty text is copied, so emptying the field leaves mLoginPassword at its last
          // non-empty value.
          params.mLoginPassword = s.toString();
          UiUtils.setVisibilityWithAnimation(mLoginPsdClearView, View.VISIBLE, true);
          // mCurrentPhoneInput decides which account is checked. With phone input and an empty
          // phone account, login stays disabled even if a mail account is filled.
          mLoginView.setEnabled(!StringUtils.isEmpty(params.mCurrentPhoneInput
              ? (CharSequence) params.mLoginPhoneAccount
              : (CharSequence) params.mLoginMailAccount));
        } else {
          UiUtils.setVisibilityWithAnimation(mLoginPsdClearView, View.GONE, true);
          mLoginView.setEnabled(false);
        }
      }
    });
    mLoginPsdClearView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // setText("") also triggers afterTextChanged above, which hides the clear button.
        // Disabling login here as well turns the button off directly.
        mLoginPsdEdit.setText("");
        mLoginView.setEnabled(false);
      }
    });
  }
}
