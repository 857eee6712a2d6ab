/*
 * Runs the "next" step and then the "login" step of the account login screen. setupListeners takes
 * the login params and the logging fragment from the caller context and registers a state
 * listener. It wires the next button, IME actions, the login button and a 16-character password
 * cap only when both the params and the fragment are present. Tapping next runs a server mobile
 * check for phone input, or switches straight to the password field otherwise. Login shows a
 * progress dialog and saves the last-used phone details. For phone input it then fetches a key
 * pair before the phone login request.
 */
package com.velbeno.gifshow.login.presenter;

import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.login.LoginFragmentHolder;
import com.velbeno.gifshow.login.LoginParams;
import com.velbeno.gifshow.login.MobileCheckCallback;
import com.velbeno.gifshow.login.OnLoginStateChangeListener;
import com.velbeno.gifshow.login.fragment.AbstractLoginFragment;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.users.loader.PhoneLoginFunction;
import com.velbeno.gifshow.users.loader.LoginHelper;
import android.app.Activity;
import com.velbeno.retrofit.function.ResponseFunction;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

public class LoginAccountNextPresenter extends Presenter<LoginParams> {

  @BindView(2131493640) EditText mLoginNameEdit;
  @BindView(2131493657) EditText mLoginPsdEdit;
  @BindView(2131494072) Switch mShowPsdSwitch;
  @BindView(2131493661) View mLoginView;
  @BindView(2131493736) View mNextView;

  /**
   * The same object as model, copied in setupListeners. LoginAccountNextPresenterCallback reads it
   * directly when starting captcha login.
   */
  LoginParams loginParams;
  Activity hostActivity;
  int loginStep;

  /**
   * The login fragment from the caller context, used for click logging and as the fragment manager
   * for the progress dialog. It stays null when the caller context is not a LoginFragmentHolder,
   * and then no listeners are wired.
   */
  AbstractLoginFragment loginLogger;

  @Override
  protected final void bindViews() {
    super.bindViews();
    // The listeners set up later use these fields, so binding must happen before setupListeners
    // runs.
    ButterKnife.bind(this, getView());
  }

  @Override
  protected final void setupListeners() {
    loginParams = model;
    Object callerContext = getCallerContext();
    if (callerContext instanceof LoginFragmentHolder) {
      loginLogger = ((LoginFragmentHolder) callerContext).fragment;
      ((LoginFragmentHolder) callerContext).loginStateListeners.add(new AccountNextLoginStateListener(this));
    }
    // Without both values the click handlers would dereference null params or a null logger, so
    // nothing is wired and the buttons stay inert.
    if (loginParams != null && loginLogger != null) {
      mNextView.setOnClickListener(new NextClickListener(this, callerContext));
      mLoginNameEdit.setOnEditorActionListener(new LoginNameEditorActionListener(this, callerContext));
      mLoginView.setOnClickListener(new LoginClickListener(this));
      // LengthFilter(16) truncates typed or pasted input so the password field never holds more
      // than 16 characters.
      mLoginPsdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
      mLoginPsdEdit.setOnEditorActionListener(new PasswordEditorActionListener(this));
    }
  }

  /**
   * Only IME_ACTION_GO with the login button enabled starts a normal, non-captcha login. Any other
   * action, or GO while the button is disabled, does nothing, and the method always returns false.
   */
  final boolean handleImeAction(int imeAction) {
    if (EditorInfo.IME_ACTION_GO == imeAction) {
      if (mLoginView.isEnabled()) {
        doLogin(false);
      }
    }
    return false;
  }

  final void onNextClick(Object context) {
    loginLogger.logClick("click_next", 825);
    // Phone input needs a server check of the country code and number first, and the check's
    // result consumers decide the next step. Mail input goes straight to the password field.
    if (loginParams.mCurrentPhoneInput) {
      GifshowApplication.getHttpsService()
          .loginMobileCheck(loginParams.mCountryCode, loginParams.mLoginPhoneAccount)
          .map(new ResponseFunction<>())
          .subscribe(new MobileCheckConsumer(this, context), new MobileCheckErrorConsumer(this));
    } else {
      showPasswordInput(context);
    }
  }

  /**
   * Hides the next button, shows the login button, then tells each registered state listener that
   * the screen is now in PASSWORD_INPUT.
   */
  void showPasswordInput(Object callerContext) {
    mNextView.setVisibility(View.GONE);
    mLoginView.setVisibility(View.VISIBLE);
    if (callerContext instanceof LoginFragmentHolder
        && !((LoginFragmentHolder) callerContext).loginStateListeners.isEmpty()) {
      for (OnLoginStateChangeListener listener : ((LoginFragmentHolder) callerContext).loginStateListeners) {
        listener.onLoginStateChanged(OnLoginStateChangeListener.LoginStatus.PASSWORD_INPUT);
      }
    }
  }

  void doLogin(final boolean captchaLogin) {
    UiUtils.hideKeyboard(getActivity());
    loginLogger.logClick("login", 6);
    // The dialog is shown with the tag "runner" on the login fragment's manager. It is handed to
    // both result consumers together with this presenter.
    final ProgressFragment progressFragment = new ProgressFragment();
    progressFragment.setTitle(getString(R.string.processing_and_wait, new Object[0]));
    progressFragment.show(loginLogger.getFragmentManager(), "runner");
    LoginHelper userAccountManager = new LoginHelper();
    LoginSuccessConsumer successAction = new LoginSuccessConsumer(this, progressFragment);
    LoginErrorConsumer errorAction = new LoginErrorConsumer(this, progressFragment);
    // Stored before the phone-input check below, so it is reset even when the input is mail.
    AppPreferences.setLastThirdPlatform(-1);
    if (loginParams.mCurrentPhoneInput) {
      // Phone login clears the saved email and saves the trimmed phone with its country details
      // before the request is made. These preferences therefore describe the account last tried,
      // whether or not the login succeeds.
      AppPreferences.setLastUserEmail("");
      AppPreferences.setLastUserPhone(loginParams.mLoginPhoneAccount.trim());
      AppPreferences.setLastUserCountryCode(loginParams.mCountryCode);
      AppPreferences.setLastUserCountryName(loginParams.mCountryName);
      AppPreferences.setLastUserCountryFlagRName(loginParams.mCountryFlagName);
      String countryCode = loginParams.mCountryCode;
      // Trimmed here as well so the number sent matches the one stored. For example, " 5551234 "
      // is saved and sent as "5551234".
      String account = loginParams.mLoginPhoneAccount.trim();
      String password = loginParams.mLoginPassword;
      // PhoneLoginFunction is applied to the key pair through flatMap, so the login call starts
      // only after the key pair arrives. Its result goes to the success or error consumer.
      userAccountManager.fetchKeyPair()
          .flatMap(new PhoneLoginFunction(userAccountManager, countryCode, account, captchaLogin, password))
          .subscribe(successAction, errorAction);
    }
  }

  /**
   * Shows the password as plain text and keeps the cursor at its end.
   */
  final void showPassword() {
    mShowPsdSwitch.setChecked(true);
    mLoginPsdEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT
        | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    mLoginPsdEdit.requestFocus();
    // The selection is set after the focus request and equals the text length, so for a
    // 6-character password the cursor lands at index 6.
    mLoginPsdEdit.setSelection(StringUtils.getText(mLoginPsdEdit).length());
  }

  /**
   * Static entry points that forward to the callback's showPassword or startCaptchaLogin.
   */
  static final void invokePasswordLogin(MobileCheckCallback callback) {
    callback.showPassword();
  }

  static final void invokeCaptchaLogin(MobileCheckCallback callback) {
    callback.startCaptchaLogin();
  }
}
