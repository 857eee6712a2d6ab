/*
 * Drives the phone sign-up screen, where the user types a four-character verification code and a
 * 6–16 character password for an account passed in through the fragment arguments. onCreate reads
 * the account and country fields, and onViewCreated builds the title and the linked agreement
 * text, wires every listener, and then requests the first code at once. Three listener fields are
 * handed to VerifyCodeSender on every send; they keep the resend button disabled while a code is
 * pending or counting down, and re-enable it on an error or when the countdown ends. Two text
 * watchers recompute after each edit whether the finish button is enabled. requestSignup checks
 * the password, shows a weak-password dialog no more than once, and signupWithPhone submits;
 * openUserInfoSetting saves the phone details and returns the next-screen intent to the activity
 * as its result.
 */
package com.velbeno.gifshow.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.login.CaptchaPrompts;
import com.velbeno.gifshow.login.VerifyCodeSender;
import com.velbeno.gifshow.login.activity.NewUserInfoSettingActivity;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.PasswordValidator;
import com.velbeno.gifshow.util.ProtocolSpan;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.emoji.EmojiUtils;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.SimpleTextWatcher;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.gifshow.widget.verifycode.VerifyCodeManager;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Consumer;

public class RegisterFragment extends BaseLoginFragment implements View.OnClickListener {

    /**
     * The two outcomes of the weak-password dialog; requestSignup builds one, and the static
     * helpers at the end of the class call it.
     */
    interface PasswordPromptListener {
        void onModifyPassword();
        void onContinue();
    }

    String source;

    /**
     * Starts empty; onCreate replaces it with the COUNTRY_CODE argument, and Bundle.getString
     * returns null when that key is missing.
     */
    String countryCode = "";
    
    @BindView(R.id.status_bar_padding_view)
    View mStatusBarPaddingView;
    
    @BindView(R.id.captcha_title)
    TextView mCaptchaTitle;
    
    /**
     * Phone number used for sending codes, for sign-up, for the saved preferences and in the
     * result intent.
     */
    String account = "";
    String countryName = "";
    String countryFlag = "";
    
    /**
     * Either dialog outcome sets this, and so does a strong password, so the weak-password check
     * runs until the user answers it once; after that requestSignup goes straight to
     * signupWithPhone.
     */
    private boolean passwordConfirmed = false;
    /**
     * Stays true until the user taps one of the two inputs; until then the focus handlers skip
     * logging and showing the keyboard, so focus moves made during setup are not counted as user
     * clicks.
     */
    private boolean inputFocusPending = true;

    @BindView(R.id.captcha_et)
    EditText mCaptchaEt;
    @BindView(R.id.signup_psd_et)
    EditText mPasswordEt;
    @BindView(R.id.signup_finish)
    View mSignupView;
    @BindView(R.id.root)
    View mRootView;
    @BindView(R.id.psd_clear_button)
    View mClearPsdView;
    @BindView(R.id.code_clear_button)
    View mClearCodeView;
    @BindView(R.id.signup_psd_switch)
    Switch mShowPsdSwitch;
    @BindView(R.id.show_psd_layout)
    View mShowPsdLayout;
    @BindView(R.id.signup_captcha_tv)
    TextView mCaptchaTv;
    @BindView(R.id.protocol_tv)
    TextView mProtocolTv;

    @BindView(R.id.signup_captcha_prompt)
    TextView mCaptchaPromptTv;
    @BindView(R.id.signup_psd_prompt)
    TextView mPsdPromptTv;

    /**
     * 监听验证码发送成功，禁用重新获取按钮
     */
    private final Consumer<ActionResponse> codeSentListener = new Consumer<ActionResponse>() {
        @Override
        public final void accept(ActionResponse response) {
            // A send response can arrive after the fragment is detached or its views are unbound,
            // so both are checked before the button is touched.
            if (isAdded() && mCaptchaTv != null) {
                mCaptchaTv.setEnabled(false);
            }
        }
    };

    /**
     * 监听验证码发送错误
     */
    private final ErrorDialogConsumer codeErrorListener = new ErrorDialogConsumer() {
        @Override
        public final void accept(Object throwable) {
            // Casts and delegates, so that every error passes through the handleError override
            // below.
            handleError((Throwable) throwable);
        }

        @Override
        public final void handleError(Throwable t) {
            super.handleError(t);
            // After the base handling, re-enable resend so the user can retry a failed send.
            if (mCaptchaTv != null) {
                mCaptchaTv.setEnabled(true);
            }
        }
    };

    /**
     * 监听验证码倒数变化
     */
    private final VerifyCodeManager.VerifyCodeCallback countdownListener =
            new VerifyCodeManager.VerifyCodeCallback() {
                @Override
                public final void onTick(int countdownSeconds) {
                    if (mCaptchaTv != null) {
                        mCaptchaTv.setEnabled(false);
                        // With a tick of 59 the label reads the reget text followed by "(59s)".
                        // The button stays disabled until onFinish.
                        mCaptchaTv.setText(GifshowApplication.getAppContext().getString(R.string.verifycode_reget) + "(" + countdownSeconds + "s)");
                    }
                }

                @Override
                public final void onFinish() {
                    // The countdown is over: drop the seconds suffix and allow another send.
                    if (mCaptchaTv != null) {
                        mCaptchaTv.setText(R.string.verifycode_reget);
                        mCaptchaTv.setEnabled(true);
                    }
                }
            };

    @Override
    public final int getPageId() {
        return 104;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.register, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        final KwaiActionBar kwaiActionBar = (KwaiActionBar) view.findViewById(R.id.title_root);
        // Makes the status bar transparent; on Marshmallow and above the padding view is sized to
        // the status bar height so the content begins below it.
        StatusBarUtils.setStatusBarColor(getActivity(), 0x00000000, false);
        if (StatusBarUtils.isMarshmallowOrAbove()) {
            mStatusBarPaddingView.getLayoutParams().height = UiUtils.getStatusBarHeight(getContext());
            mStatusBarPaddingView.setVisibility(View.VISIBLE);
        }
        // Back arrow with no title; RegisterCancelClickListener handles the tap.
        kwaiActionBar.setup(R.drawable.nav_btn_back_black, -1, "").setLeftClickListener(new RegisterCancelClickListener(this));
        
        // Shows the number with its country code unless it already starts with it; for example,
        // code "+1" and account "5551234" give "+1 5551234".
        String clickableText = account;
        if (!clickableText.startsWith(countryCode)) {
            clickableText = countryCode + " " + clickableText;
        }
        mCaptchaTitle.setText(CaptchaPrompts.buildCaptchaPrompt("", clickableText));

        String userService = getString(R.string.user_service_protocol);
        String privacy = getString(R.string.signup_agreement_attachment);
        // Both agreement titles are formatted into one prompt; indexOf then finds each title in
        // the result so a clickable span can cover it.
        String promptText = getString(R.string.signup_agreement_prompt, userService, privacy);
        SpannableString spannableString = new SpannableString(promptText);
        WebViewActivity.Builder userBuilder = WebViewActivity.createBuilderForKey(getContext(), "app/agreement/user");
        userBuilder.pageUri = "ksgz://protocol";
        Intent userIntent = userBuilder.build();
        WebViewActivity.Builder privacyBuilder = WebViewActivity.createBuilderForKey(getContext(), "app/agreement/privacy");
        privacyBuilder.pageUri = "ksgz://protocol";
        Intent privacyIntent = privacyBuilder.build();
        
        ProtocolSpan userSpan = new ProtocolSpan(userIntent, getResources().getColor(R.color.register_protocol_color));
        int userStart = promptText.indexOf(userService);
        // If a translation leaves a title out, indexOf returns -1 and that link is not added,
        // instead of setting a span with a bad range.
        if (userStart >= 0) {
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
            // join the link.
            spannableString.setSpan(userSpan, userStart, userStart + userService.length(), 33);
        }
        
        ProtocolSpan privacySpan = new ProtocolSpan(privacyIntent, getResources().getColor(R.color.register_protocol_color));
        int privacyStart = promptText.indexOf(privacy);
        if (privacyStart >= 0) {
            spannableString.setSpan(privacySpan, privacyStart, privacyStart + privacy.length(), 33);
        }
        mProtocolTv.setText(spannableString);
        // A highlight colour of 0 hides the tap highlight; LinkMovementMethod is what lets the
        // spans receive clicks.
        mProtocolTv.setHighlightColor(0);
        mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());

        // 密码可见性切换
        mShowPsdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Tapping anywhere on the row flips the switch, which runs the checked-change
                // listener below.
                mShowPsdSwitch.setChecked(!mShowPsdSwitch.isChecked());
            }
        });
        // The password starts visible; the switch is checked before its listener is attached, so
        // that listener does not fire during setup.
        mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mShowPsdSwitch.setChecked(true);
        mShowPsdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so a non-empty password gets its
                // cursor put back at the end.
                if (!StringUtils.isEmpty((CharSequence) StringUtils.getText(mPasswordEt).toString())) {
                    mPasswordEt.setSelection(StringUtils.getText(mPasswordEt).toString().length());
                }
            }
        });
        mPasswordEt.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go key submits only when the finish button is enabled, so it
                // obeys the same length rules as a tap; returning false leaves the default editor
                // action handling in place.
                if (actionId == EditorInfo.IME_ACTION_GO && mSignupView.isEnabled()) {
                    requestSignup();
                }
                return false;
            }
        });
        mCaptchaEt.setOnClickListener(this);
        mPasswordEt.setOnClickListener(this);
        mClearCodeView.setOnClickListener(this);
        mRootView.setOnClickListener(this);
        mClearPsdView.setOnClickListener(this);
        mCaptchaTv.setOnClickListener(this);
        mSignupView.setOnClickListener(this);
        mCaptchaEt.clearFocus();
        // The filters cap typing at 4 code characters and 16 password characters; the watchers
        // below enable finish only at the full code length and a password of at least 6.
        mCaptchaEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        mPasswordEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        
        // 验证码输入框实时格式检测
        mCaptchaEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(android.text.Editable s) {
                // Any non-empty code clears the code error and hides the password hint. Finish is
                // enabled only for 4 code characters and a 6–16 character password: code "123"
                // with an 8-character password stays disabled, and "1234" enables it. In the
                // visibility calls 0 is VISIBLE and 4 is INVISIBLE.
                if (s != null && !StringUtils.isEmpty((CharSequence) s.toString())) {
                    UiUtils.setVisibilityWithAnimation(mClearCodeView, 0, true);
                    resetCaptchaPrompt();
                    UiUtils.setVisibilityWithAnimation(mPsdPromptTv, 4, true);
                    String passwordText = StringUtils.getText(mPasswordEt).toString();
                    if (s.length() < 4 || passwordText.length() < 6 || passwordText.length() > 16) {
                        mSignupView.setEnabled(false);
                    } else {
                        mSignupView.setEnabled(true);
                    }
                } else {
                    mSignupView.setEnabled(false);
                    UiUtils.setVisibilityWithAnimation(mClearCodeView, 4, true);
                }
            }
        });
        mPasswordEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(android.text.Editable s) {
                // A password outside 6–16 characters shows the hint and disables finish: 5
                // characters shows it, and 6 characters with a 4-character code hides it and
                // enables finish. An empty field hides both the hint and the clear button.
                if (s != null && !StringUtils.isEmpty((CharSequence) s.toString())) {
                    UiUtils.setVisibilityWithAnimation(mClearPsdView, 0, true);
                    if (s.length() < 6 || s.length() > 16) {
                        mSignupView.setEnabled(false);
                        UiUtils.setVisibilityWithAnimation(mPsdPromptTv, 0, true);
                    } else {
                        UiUtils.setVisibilityWithAnimation(mPsdPromptTv, 4, true);
                        if (StringUtils.getText(mCaptchaEt).toString().length() < 4) {
                            mSignupView.setEnabled(false);
                        } else {
                            mSignupView.setEnabled(true);
                        }
                    }
                } else {
                    mSignupView.setEnabled(false);
                    UiUtils.setVisibilityWithAnimation(mPsdPromptTv, 4, true);
                    UiUtils.setVisibilityWithAnimation(mClearPsdView, 4, true);
                }
            }
        });
        mCaptchaEt.setOnFocusChangeListener(new RegisterFocusListener(this));
        mPasswordEt.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
        
        // 触发发送验证码操作
        UiUtils.showKeyboard(getActivity(), mCaptchaEt, true);
        VerifyCodeSender.sendVerifyCode((GifshowActivity) getActivity(), 1, countryCode, account, 
                countdownListener, codeSentListener, codeErrorListener);
        mCaptchaTv.setEnabled(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their empty defaults; with arguments, each missing key
        // sets its field to null.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            source = arguments.getString("SOURCE");
            account = arguments.getString("ACCOUNT");
            countryCode = arguments.getString("COUNTRY_CODE");
            countryName = arguments.getString("COUNTRY_NAME");
            countryFlag = arguments.getString("COUNTRY_FLAG");
        }
    }

    /**
     * Losing focus always hides the clear button; gaining focus shows it only if the field has
     * text. Once the user has tapped an input, gaining focus also logs the tap, hides the password
     * hint and shows the keyboard.
     */
    final void updateCaptchaClearButton(boolean hasFocus) {
        if (!hasFocus) {
            UiUtils.setVisibilityWithAnimation(mClearCodeView, 4, true);
            return;
        }
        if (StringUtils.getText(mCaptchaEt).length() > 0) {
            UiUtils.setVisibilityWithAnimation(mClearCodeView, 0, true);
        } else {
            UiUtils.setVisibilityWithAnimation(mClearCodeView, 4, true);
        }
        if (!inputFocusPending) {
            logClick("verification_input");
            UiUtils.setVisibilityWithAnimation(mPsdPromptTv, 4, true);
            UiUtils.showKeyboard(getActivity(), mCaptchaEt, true);
        }
    }

    /**
     * Mirrors updateCaptchaClearButton for the password field, without hiding the password hint.
     */
    final void updatePasswordClearButton(boolean hasFocus) {
        if (!hasFocus) {
            UiUtils.setVisibilityWithAnimation(mClearPsdView, 4, true);
            return;
        }
        if (StringUtils.getText(mPasswordEt).length() > 0) {
            UiUtils.setVisibilityWithAnimation(mClearPsdView, 0, true);
        } else {
            UiUtils.setVisibilityWithAnimation(mClearPsdView, 4, true);
        }
        if (!inputFocusPending) {
            logClick("password_input");
            UiUtils.showKeyboard(getActivity(), mPasswordEt, true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.signup_finish) {
            requestSignup();

        } else if (v.getId() == R.id.signup_captcha_tv) {
            // Resend uses the same three listeners, so the button label and state follow the new
            // countdown.
            logClick("resend", 1051);
            VerifyCodeSender.sendVerifyCode((GifshowActivity) getActivity(), 1, countryCode, account, 
                    countdownListener, codeSentListener, codeErrorListener);

        } else if (v.getId() == R.id.psd_clear_button) {
            mPasswordEt.setText("");
            UiUtils.setVisibilityWithAnimation(mPsdPromptTv, 4, true);

        } else if (v.getId() == R.id.code_clear_button) {
            mCaptchaEt.setText("");
            resetCaptchaPrompt();

        } else if (v.getId() == R.id.root) {
            // Tapping the background dismisses the keyboard.
            UiUtils.hideKeyboard(getActivity());

        } else if (v.getId() == R.id.captcha_et) {
            // Marks the focus change as user-driven before focus moves, so the focus handler logs
            // the tap and opens the keyboard.
            inputFocusPending = false;
            mPasswordEt.clearFocus();
            mCaptchaEt.requestFocus();

        } else if (v.getId() == R.id.signup_psd_et) {
            inputFocusPending = false;
            mCaptchaEt.clearFocus();
            mPasswordEt.requestFocus();
        }
    }

    final void requestSignup() {
        UiUtils.hideKeyboard(getActivity());
        logClick("CONFIRM", 828);
        String password = StringUtils.getText(mPasswordEt).toString();
        // A non-empty password with an invalid character or an emoji is rejected with a toast and
        // nothing is sent. An empty password passes this check, though the watchers keep finish
        // disabled while it is empty.
        if (!StringUtils.isEmpty((CharSequence) password) && (StringUtils.containsInvalidChar(password) || EmojiUtils.containsEmoji(password))) {
            ToastUtil.alert(R.string.invalid_password, new Object[0]);
            return;
        } 
        
        if (!passwordConfirmed) {
            UiUtils.hideKeyboard(getActivity());
            final PasswordPromptListener proceedListener = new PasswordPromptListener() {
                @Override
                public final void onContinue() {
                    logClick("CLICK_NEXT", 825);
                    passwordConfirmed = true;
                    signupWithPhone();
                }

                @Override
                public final void onModifyPassword() {
                    logClick("MODIFY_PASSWORD", 829);
                    passwordConfirmed = true;
                    if (StringUtils.getText(mPasswordEt).length() > 0) {
                        mPasswordEt.setSelection(StringUtils.getText(mPasswordEt).length());
                    }
                }
            };
            // A strong password skips the dialog; onContinue marks it confirmed and submits.
            if (PasswordValidator.isValidPassword(password)) {
                proceedListener.onContinue();
                return;
            } 
            // 密码过于简单时提示用户修改或继续
            CustomDialog.Builder builder = DialogHelper.createBuilder((GifshowActivity) getActivity());
            // Either button sets passwordConfirmed, so the next attempt submits without asking.
            // "Modify" keeps the user on this screen with the cursor at the end of the password.
            // Closing the dialog without a button leaves the flag false, so it appears again.
            builder.setTitle((CharSequence) null).setMessage(R.string.password_simple_prompt);
            builder.setCancelable(true);
            builder.setNegativeButton(R.string.password_modify, new RegisterModifyPasswordListener(proceedListener));
            builder.setPositiveButton(R.string.password_continue, new RegisterNextStepListener(proceedListener));
            builder.show();
            return;
        } 
        signupWithPhone();
    }

    final void signupWithPhone() {
        // Reads the password and code at the moment of submission; success goes to
        // RegisterSubmitConsumer and failure to RegisterErrorConsumer.
        GifshowApplication.currentUser.signupWithPhone(StringUtils.getText(mPasswordEt).toString(), 
                countryCode, account, StringUtils.getText(mCaptchaEt).toString(), 
                new RegisterSubmitConsumer(this), new RegisterErrorConsumer(this));
    }

    final void openUserInfoSetting() {
        // Saves the phone login details and clears the saved email.
        AppPreferences.setLastUserEmail("");
        AppPreferences.setLastUserCountryCode(countryCode);
        AppPreferences.setLastUserCountryName(countryName);
        AppPreferences.setLastUserCountryFlagRName(countryFlag);
        AppPreferences.setLastUserPhone(account);
        
        // The intent for NewUserInfoSettingActivity is not started here. It is packed into the
        // activity result under "intent_extra" with platform "phone", and the activity finishes.
        Intent nextIntent = new Intent(getContext(), NewUserInfoSettingActivity.class);
        nextIntent.putExtra("SOURCE", source);
        nextIntent.putExtra("COUNTRY_CODE", countryCode);
        nextIntent.putExtra("COUNTRY_NAME", countryName);
        
        String originUserId = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            originUserId = arguments.getString("SOURCE_USER");
        }
        nextIntent.putExtra("SOURCE_PHOTO", sourcePhoto);
        // SOURCE_USER is copied only when the arguments contain it.
        if (originUserId != null) {
            nextIntent.putExtra("SOURCE_USER", originUserId);
        }
        
        nextIntent.putExtra("SOURCE_PRE_INFO", sourcePreInfo);
        nextIntent.putExtra("SOURCE_LOGIN", sourceLogin);
        nextIntent.putExtra("ACCOUNT", account);
        // The verification code and the password travel on in the intent.
        nextIntent.putExtra("VERIFY_CODE", StringUtils.getText(mCaptchaEt).toString());
        nextIntent.putExtra("PASSWORD", StringUtils.getText(mPasswordEt).toString());
        
        Intent resultIntent = new Intent();
        resultIntent.putExtra("platform", "phone");
        resultIntent.putExtra("intent_extra", nextIntent);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

    final void resetCaptchaPrompt() {
        // Clears and hides the code error and shows the title again; it runs whenever the code
        // field is edited or cleared.
        mCaptchaPromptTv.setText("");
        mCaptchaPromptTv.setVisibility(View.GONE);
        mCaptchaTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Static entry points that take the dialog listener as an argument, so the caller needs no
     * fragment reference.
     */
    static final void runModifyCallback(PasswordPromptListener listener) {
        listener.onModifyPassword();
    }

    static final void runContinueCallback(PasswordPromptListener listener) {
        listener.onContinue();
    }
}
