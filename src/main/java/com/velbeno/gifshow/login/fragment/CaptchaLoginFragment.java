/*
 * Runs a screen where the user logs in with a verification code requested for the account passed
 * in the fragment arguments. onCreate reads those arguments, onCreateView builds loginParams, and
 * onViewCreated wires the views and requests a code at once. A successful request starts a
 * countdown on the get-code button. A completed code entry fetches a key pair and logs in through
 * VerifyCodeLoginMapper; success goes to LoginSuccessConsumer, and server errors take the title's
 * place in errorPrompt. Every subscription is held in disposables, which onDestroyView clears
 * along with the countdown.
 */
package com.velbeno.gifshow.login.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.login.CaptchaPrompts;
import com.velbeno.gifshow.login.activity.MutliLoginAccountActivity;
import com.velbeno.gifshow.model.response.LoginUserResponse;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.users.loader.LoginHelper;
import com.velbeno.gifshow.users.loader.VerifyCodeLoginMapper;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.VerificationCodeView;
import com.velbeno.gifshow.widget.verifycode.VerifyCodeManager;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public final class CaptchaLoginFragment extends BaseLoginFragment implements View.OnClickListener {
    TextView getCodeButton;
    VerifyCodeManager verifyCodeManager;
    private TextView errorPrompt;
    private TextView captchaTitle;
    /**
     * account starts as "" and is replaced by the ACCOUNT argument in onCreate when arguments
     * exist.
     */
    String source, account = "";
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Runs only after a code request succeeds; the button stays disabled until the countdown
     * finishes.
     */
    private final Consumer<ActionResponse> sendCodeConsumer = new Consumer<ActionResponse>() {
        @Override
        public final void accept(ActionResponse actionResponse) {
            getCodeButton.setEnabled(false);
            // The countdown length comes from AppPreferences; each tick rewrites the label, e.g.
            // tick 42 shows the reget text followed by "(42s)".
            verifyCodeManager.startCountDown(AppPreferences.getPhonecodeInterval(), new VerifyCodeManager.VerifyCodeCallback() {
                @Override
                public final void onFinish() {
                    getCodeButton.setText(R.string.verifycode_reget);
                    getCodeButton.setEnabled(true);
                }

                @Override
                @SuppressLint("SetTextI18n")
                public final void onTick(int i) {
                    getCodeButton.setText(GifshowApplication.getAppContext().getString(R.string.verifycode_reget) + "(" + i + "s)");
                }
            });
            // A successful send hides any earlier error and brings the title back.
            resetErrorView();
        }
    };
    /**
     * Blanks the error text; onComplete's error path removes it before writing a new message.
     */
    private Runnable clearErrorRunnable = new Runnable() {
        @Override
        public final void run() {
            errorPrompt.setText("");
        }
    };

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // loginParams is an inherited field; the 711 branch reads its country code later.
        loginParams = createLoginParams();
        return layoutInflater.inflate(R.layout.captcha_login, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Disposing pending requests keeps their callbacks from touching views after this point,
        // and cancelling stops further ticks on getCodeButton.
        disposables.clear();
        verifyCodeManager.cancel();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((KwaiActionBar) view.findViewById(R.id.title_root)).setup(R.drawable.nav_btn_back_black, -1, "");
        captchaTitle = view.findViewById(R.id.captcha_title);
        final VerificationCodeView verificationCodeView = view.findViewById(R.id.verificationCodeView);
        // Screen width less two content margins and five 20dp gaps, split six ways; e.g. 1080px, a
        // 48px margin and 60px per gap give (1080 - 96 - 300) / 6 = 114px per cell.
        verificationCodeView.setEtWidth(((UiUtils.getScreenWidth(GifshowApplication.getAppContext()) - (getResources().getDimensionPixelSize(R.dimen.login_content_margin) * 2)) - (DimenUtils.dpToPx(20.0f) * 5)) / 6);
        verificationCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public final void onComplete(final String str) {
                logClick("confirm");
                final LoginHelper loginHelper = new LoginHelper();
                final LoginSuccessConsumer loginSuccessConsumer = new LoginSuccessConsumer(CaptchaLoginFragment.this);
                // Takes the account as it stands when the code is completed.
                final String str2 = account;
                // Code entry is a chain: fetch a key pair, then map it into the login request with
                // the entered code and account.
                disposables.add(loginHelper.fetchKeyPair().flatMap(new VerifyCodeLoginMapper(loginHelper, str, "", str2, 155)).subscribe(loginSuccessConsumer, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable th) {
                        // Errors that are not KwaiException go to a toast. Server errors replace
                        // the title with the message.
                        if (!(th instanceof KwaiException)) {
                            ToastUtil.alertInPendingActivity(null, th.getMessage());
                        } else {
                            String message = th.getMessage();
                            // Stops any pending clearErrorRunnable so it cannot blank the message
                            // set next.
                            errorPrompt.removeCallbacks(clearErrorRunnable);
                            errorPrompt.setText(message);
                            errorPrompt.setVisibility(View.VISIBLE);
                            captchaTitle.setVisibility(View.GONE);
                            KwaiException kwaiException = (KwaiException) th;
                            int i = kwaiException.mErrorCode;
                            LoginUserResponse loginUserResponse = (LoginUserResponse) kwaiException.mResponse.data;
                            switch (i) {
                                // several accounts share this phone number: let the user pick one
                                case 711:
                                    // Uses the server's country code and mobile when mobile is
                                    // present, otherwise the local country code plus account, e.g.
                                    // "+1" and "2345" give "+12345".
                                    String str3 = StringUtils.isEmpty(loginUserResponse.mMobile) ? loginParams.mCountryCode + account : loginUserResponse.mMobileCountryCode + loginUserResponse.mMobile;
                                    Intent intent = new Intent(getContext(), MutliLoginAccountActivity.class);
                                    intent.putExtra("KEY_LOGIN_MULTI_USER_RESPONSE", loginUserResponse);
                                    intent.putExtra("KEY_LOGIN_MULTI_USER_FULL_PHONE", str3);
                                    getActivity().startActivity(intent);
                                    // Finishing here means back from the account picker does not
                                    // return to this screen.
                                    getActivity().finish();
                                    break;
                            }
                        }
                    }
                }));
            }
        });
        verificationCodeView.setOnTextChangeListener(new CaptchaTextWatcher(this));
        View findViewById = view.findViewById(R.id.status_bar_padding_view);
        StatusBarUtils.setStatusBarColor(getActivity(), 0, false);
        // Only on Marshmallow or above is the padding view sized to the status bar height and
        // shown.
        if (StatusBarUtils.isMarshmallowOrAbove()) {
            findViewById.getLayoutParams().height = UiUtils.getStatusBarHeight(getContext());
            findViewById.setVisibility(View.VISIBLE);
        }
        // Focuses the first child of the code view and opens the keyboard.
        UiUtils.showKeyboard(getActivity(), verificationCodeView.getChildAt(0), true);
        getCodeButton = view.findViewById(R.id.captcha_tv);
        errorPrompt = view.findViewById(R.id.error_prompt);
        getCodeButton.setText(getString(R.string.get_verification_code));
        getCodeButton.setEnabled(true);
        // getCodeButton and verifyCodeManager must be set before sendVerifyCode, since it and
        // sendCodeConsumer use both.
        verifyCodeManager = new VerifyCodeManager();
        getCodeButton.setOnClickListener(this);
        captchaTitle.setText(CaptchaPrompts.buildCaptchaPrompt("", account));
        sendVerifyCode();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            source = bundle2.getString("SOURCE");
            account = bundle2.getString("ACCOUNT");
        }
    }

    @Override
    public final void onResume() {
        // An already logged-in user leaves this screen. super.onResume() still runs.
        if (GifshowApplication.currentUser.isLogined()) {
            getActivity().finish();
        }
        super.onResume();
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.captcha_tv) {
            // Only the get-code button resends; other clicks are ignored.
            sendVerifyCode();
        }
    }

    @SuppressLint("CheckResult")
    private void sendVerifyCode() {
        // Disabled before the request so repeated taps do not send again; the error handler
        // re-enables it.
        getCodeButton.setEnabled(false);
        disposables.add(VerifyCodeManager.requestVerifyCode("", account, 155).subscribe(sendCodeConsumer, new ErrorDialogConsumer(getActivity()) {
            @Override
            public final void handleError(Throwable th) {
                super.handleError(th);
                getCodeButton.setEnabled(true);
            }
        }));
    }

    /**
     * Called after a successful send and when the code input becomes empty.
     */
    final void resetErrorView() {
        errorPrompt.setVisibility(View.GONE);
        captchaTitle.setVisibility(View.VISIBLE);
    }
}
