/*
 * Offers platform logins and phone login on one page. onViewCreated applies an optional title from
 * SOURCE_TITLE and attaches a listener to each of the four login views. onClick maps a tapped view
 * to its AccountPlatform. If the platform already has a login, it logs in at once; otherwise it
 * runs the platform's sign-in first and continues only if that leaves the platform logged in.
 * loginWithPlatform sends the platform's token data, saves which view was used and ends the
 * activity with RESULT_OK.
 */
package com.velbeno.gifshow.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.login.activity.LoginWithPhoneActivity;
import com.velbeno.gifshow.model.response.LoginUserResponse;
import com.velbeno.gifshow.users.loader.LoginHelper;
import com.velbeno.gifshow.util.LoginViewTypeMapper;
import com.velbeno.page.router.ActivityResultCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * The short login page that a push or link opens: QQ, WeChat or phone. A platform that already
 * holds a token logs in with it; otherwise its sign-in screen runs first. The phone button opens
 * the phone login page, and its success closes this page too.
 */
public class QuickLoginFragment extends AbstractLoginFragment {
    View mQQLogin;
    View mWechatLogin;
    View mPhoneLogin;
    View mKwaiLoginView;
    TextView mTitle;

    @Override
    public final int getPageId() {
        return 35;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quick_login, container, false);
        mQQLogin = view.findViewById(R.id.qq_login_view);
        mWechatLogin = view.findViewById(R.id.wechat_login_view);
        mPhoneLogin = view.findViewById(R.id.phone_login_view);
        mKwaiLoginView = view.findViewById(R.id.kwai_login_view);
        mTitle = (TextView) view.findViewById(R.id.login_title_tv);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a SOURCE_TITLE argument the title keeps the text from the layout.
        if (getArguments() != null && getArguments().getString("SOURCE_TITLE") != null) {
            mTitle.setText(getArguments().getString("SOURCE_TITLE"));
        }
        mQQLogin.setOnClickListener(new QqLoginClickListener(this));
        mWechatLogin.setOnClickListener(new WechatLoginClickListener(this));
        mPhoneLogin.setOnClickListener(new QuickLoginSubmitClickListener(this));
        mKwaiLoginView.setOnClickListener(new KwaiLoginClickListener(this));
    }

    @Override
    public final void onClick(View view) {
        final AccountPlatform platform = LoginHelper.findPlatformByViewId(getContext(), view.getId());
        // A view with no matching platform is ignored.
        if (platform == null) {
            return;
        }
        // The id is held in a final local so that both paths, including the later sign-in
        // callback, pass the same id on.
        final int viewId = view.getId();
        logClick(platform.getName(), 6);
        if (platform.isLogined()) {
            loginWithPlatform(platform, viewId);
        } else {
            // The sign-in result code is not checked; only the platform's isLogined() decides. A
            // cancelled or failed sign-in therefore leads to no login request.
            platform.login(getActivity(), new ActivityResultCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (platform.isLogined()) {
                        loginWithPlatform(platform, viewId);
                    }
                }
            });
        }
    }

    final void loginWithPlatform(AccountPlatform platform, final int viewId) {
        // Sends the platform's name, token, refresh token, token secret and open id with the
        // source "quick_login". Failures go to Functions.emptyConsumer, so nothing is shown and
        // the page stays as it is.
        new LoginHelper(getActivity(), platform).loginWithKeyPair(platform.getName(), platform.getToken(),
                platform.getRefreshToken(), "quick_login", platform.getTokenSecret(), platform.getOpenId())
                .subscribe(new Consumer<LoginUserResponse>() {
                    @Override
                    public void accept(LoginUserResponse response) {
                        // The last-used platform is derived from the view id and saved before the
                        // shared after-login step runs.
                        AppPreferences.setLastThirdPlatform(LoginViewTypeMapper.loginTypeForViewId(viewId));
                        LoginHelper.onLoginSuccess(response);
                        // The answer may arrive after the fragment is detached; then only the
                        // steps above have run.
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }
                }, Functions.emptyConsumer());
    }

    /** Opens the phone login page; its success (RESULT_OK) closes this page. */
    final void onSubmitClick() {
        logClick("phone", 6);
        Intent intent = new Intent(getContext(), LoginWithPhoneActivity.class);
        // This page's arguments are passed on to the phone page, or an empty bundle when there are
        // none.
        intent.putExtras(getArguments() == null ? new Bundle() : getArguments());
        ((GifshowActivity) getActivity()).startForResult(intent, 1, new QuickLoginResultListener(this));
    }
}
