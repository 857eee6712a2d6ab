/*
 * Prunes and reorders the row of third-party login buttons, and decides whether to focus the
 * account field. It walks the row backwards and removes buttons whose platform is unknown or
 * unavailable, keeping the sina button in all cases. It takes out the mail button and puts it back
 * with a phone icon. It also registers a click listener with the holder that forwards to
 * clickHandler when one is set. Nothing here runs when the model is null.
 */
package com.velbeno.gifshow.login.presenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.login.LoginFragmentHolder;
import com.velbeno.gifshow.login.LoginParams;
import com.velbeno.gifshow.login.fragment.AbstractLoginFragment;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.users.loader.LoginHelper;
import com.velbeno.utility.ClickHandler;
import com.velbeno.gifshow.widget.HorizontalDivideEquallyLayout;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

public class LoginThirdPlatformPresenter extends Presenter<LoginParams> {

  @BindView(2131494233) HorizontalDivideEquallyLayout mThirdLoginLayout;
  @BindView(2131493640) EditText mLoginNameEdit;

  private LoginParams loginParams;
  private AbstractLoginFragment loginLogger;
  private ClickHandler clickHandler;

  @Override
  protected final void bindViews() {
    super.bindViews();
    ButterKnife.bind(this, getView());
  }

  @Override
  protected final void setupListeners() {
    if (model != null) {
      loginParams = model;
      Object callerContext = getCallerContext();
      if (callerContext instanceof LoginFragmentHolder) {
        loginLogger = ((LoginFragmentHolder) callerContext).fragment;
        ((LoginFragmentHolder) callerContext).clickListeners.add(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (clickHandler != null) {
              clickHandler.onClick(v);
            }
          }
        });
      }
      if (mThirdLoginLayout != null) {
        // Unavailable platforms are removed; the mail entry is taken out and re-added below as the phone entry.
        View mailLoginView = null, moreLoginView = null;
        // Iterating from the last child down keeps the indices valid while removeView shifts later
        // children left.
        for (int i = mThirdLoginLayout.getChildCount() - 1; i >= 0; i--) {
          View child = mThirdLoginLayout.getChildAt(i);
          if (child == null) {
            continue;
          }
          if (child.getId() == R.id.mail_login_view) {
            mailLoginView = child;
            mThirdLoginLayout.removeView(child);
          } else {
            if (child.getId() == R.id.more_login_view) {
              moreLoginView = child;
            }
            AccountPlatform accountInfo = LoginHelper.findPlatformByViewId(getContext(), child.getId());
            // The sina button stays even when its platform lookup fails or reports it unavailable.
            // Every other button needs an available platform to remain.
            if ((accountInfo == null || !accountInfo.isAvailable()) && child.getId() != R.id.sina_login_view) {
              mThirdLoginLayout.removeView(child);
            }
          }
        }
        // The mail button goes back in as the third child when more than two buttons remain,
        // otherwise it goes last. For example, A,B,C becomes A,B,mail,C, and a row with only A
        // becomes A,mail.
        if (mailLoginView != null) {
          ((ImageView) mailLoginView).setImageResource(R.drawable.login_button_phone);
          if (mThirdLoginLayout.getChildCount() > 2) {
            mThirdLoginLayout.addView(mailLoginView, 2);
          } else {
            mThirdLoginLayout.addView(mailLoginView);
          }
        }
        if (moreLoginView != null && mThirdLoginLayout.getChildCount() > 2) {
          mThirdLoginLayout.addView(moreLoginView, 2);
          moreLoginView.setVisibility(loginParams.mLoginPlatform == LoginParams.LoginPlatform.PHONE
              ? View.VISIBLE : View.GONE);
        }
      }
      // For phone login, the account field is focused and the keyboard raised only when no phone
      // number was saved earlier. Other platforms instead let the row show up to 9 buttons.
      if (loginParams.mLoginPlatform == LoginParams.LoginPlatform.PHONE) {
        if (StringUtils.isEmpty((CharSequence) AppPreferences.getLastUserPhone())) {
          mLoginNameEdit.requestFocus();
          UiUtils.showKeyboard(getActivity(), mLoginNameEdit, true);
        }
      } else {
        mThirdLoginLayout.setMaxVisibleChildCount(9);
      }
    }
  }
}
