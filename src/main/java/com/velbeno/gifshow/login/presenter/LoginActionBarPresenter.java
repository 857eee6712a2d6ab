/*
 * Sets up the login screen's action bar with a close icon, and makes its left button log a cancel
 * click and finish the activity. When the caller context is a LoginFragmentHolder it also
 * registers a state listener. notifyLoginState lets callers send the phone-or-mail input state to
 * every registered listener.
 */
package com.velbeno.gifshow.login.presenter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.login.LoginFragmentHolder;
import com.velbeno.gifshow.login.LoginParams;
import com.velbeno.gifshow.login.OnLoginStateChangeListener;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class LoginActionBarPresenter extends Presenter<LoginParams> {

  @BindView(2131494250) KwaiActionBar mActionBar;

  @Override
  protected final void bindViews() {
    super.bindViews();
    ButterKnife.bind(this, getView());
  }

  @Override
  protected final void setupListeners() {
    LoginParams loginParams = this.model;
    Object callerContext = getCallerContext();
    if (callerContext instanceof LoginFragmentHolder) {
      ((LoginFragmentHolder) callerContext).loginStateListeners
          .add(new ActionBarLoginStateListener(this, callerContext, loginParams));
    }
    mActionBar.setup(R.drawable.nav_btn_close_black, -1, null);
    mActionBar.setLeftClickListener(new ActionBarCloseListener(this, callerContext));
  }

  /**
   * 关闭登录页面
   */
  final void onCancel(Object callerContext) {
    // Logging is skipped when the context is not a holder or has no fragment, but the activity
    // finishes either way.
    if (callerContext instanceof LoginFragmentHolder
        && ((LoginFragmentHolder) callerContext).fragment != null) {
      ((LoginFragmentHolder) callerContext).fragment.logClick("cancel_page", 824);
    }
    getActivity().finish();
  }

  /**
   * Casts without checking, so callerContext must be a LoginFragmentHolder. Every listener
   * receives the same state: PHONE_ACCOUNT_INPUT when mCurrentPhoneInput is true, otherwise
   * MAIL_ACCOUNT_INPUT.
   */
  static final void notifyLoginState(Object callerContext, LoginParams loginParams) {
    if (!((LoginFragmentHolder) callerContext).loginStateListeners.isEmpty()) {
      for (OnLoginStateChangeListener listener : ((LoginFragmentHolder) callerContext).loginStateListeners) {
        listener.onLoginStateChanged(loginParams.mCurrentPhoneInput
            ? OnLoginStateChangeListener.LoginStatus.PHONE_ACCOUNT_INPUT
            : OnLoginStateChangeListener.LoginStatus.MAIL_ACCOUNT_INPUT);
      }
    }
  }
}
