/*
 * Binds the login title text view and, when the caller context is a LoginFragmentHolder, adds a
 * TitleLoginStateListener to that holder's login state listeners.
 */
package com.velbeno.gifshow.login.presenter;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.login.LoginFragmentHolder;
import com.velbeno.gifshow.login.LoginParams;

public class LoginTitlePresenter extends Presenter<LoginParams> {
  @BindView(2131493660) TextView mLoginTitleTv;

  @Override
  protected final void bindViews() {
    super.bindViews();
    ButterKnife.bind(this, getView());
  }

  @Override
  protected final void setupListeners() {
    Object callerContext = this.getCallerContext();
    if (callerContext instanceof LoginFragmentHolder) {
      ((LoginFragmentHolder) callerContext).loginStateListeners.add(new TitleLoginStateListener(this));
    }
  }
}
