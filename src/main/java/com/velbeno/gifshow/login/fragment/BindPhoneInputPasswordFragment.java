/*
 * Runs the last step of binding a phone number: the user enters the SMS code and a new password,
 * and the fragment sends them to the server. The country code and number come from the activity
 * intent, and the flags come from that intent and from loginParams. A VerifyCodeManager countdown
 * decides when the resend link is live, and text watchers keep the finish button enabled only for
 * a 6-character code and a password of at least 6. onFinishViewClicked builds the request and, for
 * account binds, adds a signed key pair before requestWithProgress sends it behind a progress
 * dialog. onBindSuccess marks success, records it and closes the screen, and its flag decides
 * whether onDestroyView logs event 9.
 */
package com.velbeno.gifshow.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.LoginUtils;
import com.velbeno.gifshow.events.PhoneBindEvent;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.login.CaptchaPrompts;
import com.velbeno.gifshow.login.ConfirmClickListener;
import com.velbeno.gifshow.login.IgnoreClickListener;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.ContactHelper;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.PasswordValidator;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.gifshow.widget.verifycode.VerifyCodeManager;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;

import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;

public class BindPhoneInputPasswordFragment extends BaseBindPhoneFragment {

    /**
     * Drives the resend countdown started in onViewCreated; onDestroyView cancels it so ticks stop
     * once the views are gone.
     */
    private final VerifyCodeManager verifyCodeHelper = new VerifyCodeManager();

    @BindView(R.id.title_root)
    KwaiActionBar mActionBar;
    @BindView(R.id.captcha_title)
    TextView mCaptchaTitleView;
    @BindView(R.id.captcha_edit)
    EditText mCaptchaEdit;
    @BindView(R.id.password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.captcha_clear_layout)
    View mCaptchaClearView;
    @BindView(R.id.password_clear_layout)
    View mPasswordClearView;
    @BindView(R.id.password_switch)
    Switch mShowPasswordSwitchView;
    @BindView(R.id.captcha_tip)
    TextView mCaptchaTipView;
    @BindView(R.id.password_prompt)
    TextView mPasswordPromptView;
    @BindView(R.id.finish)
    TextView mFinishView;

    private String countryCode;
    private String phoneNumber;
    /**
     * Read from loginParams; when true, the request goes through bindVerify with a freshly
     * generated, signed key pair instead of through bindPhone.
     */
    private boolean bindForAccount;
    /**
     * Decides whether contacts are read and uploaded after a successful bind.
     */
    private boolean readContacts;
    /**
     * Set only by onBindSuccess; while it is false, destroying the view logs click event 9.
     */
    private boolean bindSucceeded;

    @Override
    public final int getPageId() {
        return 98;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.bind_phone_input_password;
    }

    @Override
    protected final int getLogPageType() {
        return 100;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The phone details come from the activity intent, while the flags below read
        // loginParams.intent, which may be a different Intent.
        Intent intent = this.getActivity().getIntent();
        this.countryCode = intent.getStringExtra("COUNTRY_CODE");
        this.phoneNumber = intent.getStringExtra("phone_number");
        this.bindForAccount = this.loginParams.intent.getBooleanExtra("bind_for_account_reason", false);
        // A data URI with path segments takes priority: its readContacts query parameter decides,
        // defaulting to true when absent. Without such a URI the loginParams extra decides,
        // defaulting to false.
        if (intent.getData() != null && intent.getData().getPathSegments() != null) {
            this.readContacts = intent.getData().getBooleanQueryParameter("readContacts", true);
        } else {
            this.readContacts = this.loginParams.intent.getBooleanExtra("read_contacts_after_bind", false);
        }

        this.mActionBar.setup(R.drawable.nav_btn_back_black, -1, -1).backEnabled = true;
        this.mCaptchaTitleView.setText(CaptchaPrompts.buildCaptchaPrompt(this.countryCode, this.phoneNumber));
        // Focus and keyboard go to the code field first, because the code is entered before the
        // password.
        this.mCaptchaEdit.requestFocus();
        UiUtils.showKeyboard(this.getContext(), this.mCaptchaEdit, true);
        // Starts the resend countdown as the screen opens; the tip view shows the timer until
        // onFinish re-enables it.
        this.startCountDown();
        // The guidance dialog appears only when READ_PHONE_STATE has not been granted; its
        // listener receives this fragment.
        if (!PermissionHelper.hasPermission((Context) this.getActivity(), "android.permission.READ_PHONE_STATE")) {
            DialogHelper.showDialog((GifshowActivity) this.getActivity(), -1, R.string.read_phone_state_permission_guidance_message, new ReadPhoneStatePermissionListener(this));
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its callbacks no longer write to the tip view after the views are
        // unbound.
        this.verifyCodeHelper.cancel();
        if (!this.bindSucceeded) {
            this.logClickEvent(9);
        }

    }

    @OnTextChanged(value = R.id.captcha_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void captchaAfterTextChanged(Editable text) {
        this.updateFinishButton();
        // Visibility 4 is View.INVISIBLE, which keeps the clear button's space in the layout; 0 is
        // View.VISIBLE.
        if (StringUtils.isEmpty(text.toString())) {
            UiUtils.setVisibilityWithAnimation(this.mCaptchaClearView, 4, true);
        } else {
            UiUtils.setVisibilityWithAnimation(this.mCaptchaClearView, 0, true);
            // Focus moves to the password field when the code reaches exactly 6 characters; any
            // other length leaves focus where it is.
            if (text.length() == 6) {
                mCaptchaEdit.clearFocus();
                mPasswordEdit.requestFocus();
            }
        }

    }

    @OnTextChanged(value = R.id.password_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void passwordAfterTextChanged(Editable text) {
        this.updateFinishButton();
        if (StringUtils.isEmpty(text.toString())) {
            UiUtils.setVisibilityWithAnimation(this.mPasswordPromptView, 4, true);
            UiUtils.setVisibilityWithAnimation(this.mPasswordClearView, 4, true);
        } else {
            UiUtils.setVisibilityWithAnimation(this.mPasswordClearView, 0, true);
            // The short-password prompt shows only for 1 to 5 characters; an empty field, or one
            // with 6 or more characters, hides it.
            if (text.length() >= 6) {
                UiUtils.setVisibilityWithAnimation(this.mPasswordPromptView, 4, true);
            } else {
                UiUtils.setVisibilityWithAnimation(this.mPasswordPromptView, 0, true);
            }
        }

    }

    @OnEditorAction(R.id.password_edit)
    boolean onPasswordEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action id 2 is EditorInfo.IME_ACTION_GO. The keyboard's Go key submits only when the
        // finish button is already enabled, so it follows the same length rules as a tap.
        if (2 == actionId && this.mFinishView.isEnabled()) {
            this.onFinishViewClicked();
        }

        // Returning false lets the default editor-action handling still run.
        return false;
    }

    @OnFocusChange(R.id.captcha_edit)
    void onCaptchaFocusChange(View v, boolean hasFocus) {
        // The clear button shows only while the field has focus and is non-empty; losing focus
        // hides it whatever the content.
        if (hasFocus && !StringUtils.isEmpty(StringUtils.getText(this.mCaptchaEdit).toString())) {
            UiUtils.setVisibilityWithAnimation(this.mCaptchaClearView, 0, true);
        } else {
            UiUtils.setVisibilityWithAnimation(this.mCaptchaClearView, 4, true);
        }

    }

    @OnFocusChange(R.id.password_edit)
    void onPasswordFocusChange(View v, boolean hasFocus) {
        // Same rule as for the code field, applied to the password clear button.
        if (hasFocus && !StringUtils.isEmpty(StringUtils.getText(this.mPasswordEdit).toString())) {
            UiUtils.setVisibilityWithAnimation(this.mPasswordClearView, 0, true);
        } else {
            UiUtils.setVisibilityWithAnimation(this.mPasswordClearView, 4, true);
        }

    }

    @OnClick(R.id.root_view)
    void onRootViewClicked() {
        UiUtils.hideKeyboard(this.getActivity());
    }

    @OnClick(R.id.captcha_clear_layout)
    void onCaptchaClearViewClicked() {
        // Clearing the text fires captchaAfterTextChanged, which hides the clear button and
        // disables finish.
        this.mCaptchaEdit.setText("");
    }

    @OnClick(R.id.password_clear_layout)
    void onPasswordClearViewClicked() {
        this.mPasswordEdit.setText("");
    }

    @OnClick(R.id.show_password_layout)
    void onShowPasswordLayoutClicked() {
        // Toggling the switch fires its checked listener, so the input type is changed in
        // onCheckedChanged rather than here.
        this.mShowPasswordSwitchView.setChecked(!this.mShowPasswordSwitchView.isChecked());
    }

    @OnCheckedChanged(R.id.password_switch)
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            this.mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Changing the input type can move the cursor, so for non-empty text the cursor is put
        // back at the end.
        String password = StringUtils.getText(this.mPasswordEdit).toString();
        if (!StringUtils.isEmpty(password)) {
            this.mPasswordEdit.setSelection(password.length());
        }

    }

    @OnClick(R.id.captcha_tip)
    void onCaptchaTipClicked() {
        // Requests a new code for the same number. Success goes to CaptchaRequestConsumer; on
        // failure the error dialog is shown and the tip view is enabled again so the user can
        // retry.
        VerifyCodeManager.requestVerifyCode(this.countryCode, this.phoneNumber, 2).subscribe(new CaptchaRequestConsumer(this), new ErrorDialogConsumer(this.getContext()) {
            @Override
            public final void accept(Object throwable) {
                this.handleError((Throwable) throwable);
            }

            @Override
            public final void handleError(Throwable throwable) {
                super.handleError(throwable);
                BindPhoneInputPasswordFragment.this.mCaptchaTipView.setEnabled(true);
            }
        });
    }

    @OnClick(R.id.finish)
    void onFinishViewClicked() {
        GifshowActivity activity = (GifshowActivity) this.getActivity();
        UiUtils.hideKeyboard(this.getActivity());
        // This value is used only for the strength check. onConfirm reads both fields again when
        // it runs, so a delay behind the dialog still picks up the current text.
        String password = StringUtils.getText(this.mPasswordEdit).toString();
        CaptchaPrompts.ConfirmCallback confirmCallback = new CaptchaPrompts.ConfirmCallback() {
            @Override
            public final void onConfirm() {
                String captcha = StringUtils.getText(BindPhoneInputPasswordFragment.this.mCaptchaEdit).toString();
                String password = StringUtils.getText(BindPhoneInputPasswordFragment.this.mPasswordEdit).toString();
                // act_ref is "tips" when loginParams carries hasIconNotification, and an empty
                // string otherwise.
                String reason = BindPhoneInputPasswordFragment.this.loginParams.intent.getBooleanExtra("hasIconNotification", false) ? "tips" : "";
                // Final so the key-pair callback, which may run later, can add to the same map
                // before sending.
                final Map<String, String> params = new HashMap<>();
                // The password is sent as the 64-character lowercase hex SHA-256 digest, not as
                // typed.
                params.put("password", org.apache.commons.codec.digest.DigestUtils.sha256Hex(password));
                params.put("mobileCountryCode", BindPhoneInputPasswordFragment.this.countryCode);
                params.put("mobile", BindPhoneInputPasswordFragment.this.phoneNumber);
                params.put("mobileCode", captcha);
                params.put("act_ref", reason);
                // Event 1 is logged before either request path starts, so it is recorded even when
                // key generation, signing or the request fails.
                BindPhoneInputPasswordFragment.this.logClickEvent(1);
                if (BindPhoneInputPasswordFragment.this.bindForAccount) {
                    LoginUtils.generateKeyPair(new LoginUtils.KeyPairCallback() {
                        @Override
                        public final void onKeyPairGenerated(KeyPair keyPair) {
                            // raw is the current time in milliseconds as a decimal string; it is
                            // sent as-is and is also signed with the private key to form secret.
                            String raw = String.valueOf(System.currentTimeMillis());
                            params.put("publicKey", com.kuaishou.common.encryption.KeyEncoder.getInstance().encode(keyPair.getPublic().getEncoded()));
                            params.put("deviceName", GifshowApplication.carrierName);
                            params.put("deviceMod", android.os.Build.MODEL);
                            params.put("raw", raw);

                            // If signing throws, onError logs event 8 and reports the exception,
                            // and no request is sent.
                            try {
                                params.put("secret", LoginUtils.sign(keyPair.getPrivate(), raw));
                            } catch (Exception throwable) {
                                this.onError(throwable);
                                return;
                            }
                            BindPhoneInputPasswordFragment.this.requestWithProgress(GifshowApplication.getHttpsService().bindVerify(params));
                        }

                        @Override
                        public final void onError(Throwable throwable) {
                            // Handles both failures: key generation reported by LoginUtils, and
                            // signing failures from above.
                            BindPhoneInputPasswordFragment.this.logClickEvent(8);
                            ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
                        }
                    });
                } else {
                    // Without bindForAccount the request carries only the hashed password, phone,
                    // code and act_ref.
                    BindPhoneInputPasswordFragment.this.requestWithProgress(GifshowApplication.getHttpsService().bindPhone(params));
                }
            }
        };

        // A valid password sends at once. Otherwise a dialog offers to modify the password or
        // continue, and the callback is handed to both button listeners. With an invalid password
        // and no activity attached, nothing is sent.
        if (PasswordValidator.isValidPassword(password)) {
            confirmCallback.onConfirm();
        } else if (activity != null) {
            CustomDialog.Builder builder = DialogHelper.createBuilder(activity);
            builder.setTitle((CharSequence) null).setMessage(R.string.password_simple_prompt);
            builder.setCancelable(true);
            builder.setNegativeButton(R.string.password_modify, new IgnoreClickListener(confirmCallback));
            builder.setPositiveButton(R.string.password_continue, new ConfirmClickListener(confirmCallback));
            builder.show();
        }

    }

    private void updateFinishButton() {
        String verificationCode = StringUtils.getText(this.mCaptchaEdit).toString();
        String password = StringUtils.getText(this.mPasswordEdit).toString();
        // The code must be exactly 6 characters and the password at least 6. Code "12345" with
        // password "abcdef" keeps finish disabled; one more code character enables it.
        if (verificationCode.length() == 6 && password.length() >= 6) {
            this.mFinishView.setEnabled(true);
        } else {
            this.mFinishView.setEnabled(false);
        }

    }

    final void startCountDown() {
        // The start value comes from the activity intent's count_down_number, falling back to the
        // stored phone-code interval when the extra is absent.
        this.verifyCodeHelper.startCountDown(this.getActivity().getIntent().getIntExtra("count_down_number", AppPreferences.getPhonecodeInterval()), new VerifyCodeManager.VerifyCodeCallback() {
            @Override
            public final void onTick(int timerCount) {
                // Shows the resend label followed by the remaining count in parentheses; a count
                // of 42 appends "(42)".
                BindPhoneInputPasswordFragment.this.mCaptchaTipView.setText(BindPhoneInputPasswordFragment.this.getString(R.string.resend) + "(" + timerCount + ")");
            }

            @Override
            public final void onFinish() {
                // Restores the request-code label and re-enables the tip so onCaptchaTipClicked
                // can run again.
                BindPhoneInputPasswordFragment.this.mCaptchaTipView.setText(R.string.get_verification_code);
                BindPhoneInputPasswordFragment.this.mCaptchaTipView.setEnabled(true);
            }
        });
    }

    /**
     * Stores the current time in milliseconds through setLastUploadContactsTime.
     */
    static final void saveCaptchaTime() {
        AppPreferences.setLastUploadContactsTime(System.currentTimeMillis());
    }

    private void requestWithProgress(io.reactivex.Observable<ApiResponse<ActionResponse>> observable) {
        // The progress dialog is shown before subscribing and dismissed in doFinally, so it closes
        // on success, on error or on disposal.
        ProgressFragment progressFragment = new ProgressFragment();
        progressFragment.setTitle(this.getString(R.string.model_loading));
        progressFragment.show(this.getActivity().getSupportFragmentManager(), "BindPhoneInputPasswordFragment");
        // Responses pass through ResponseMapper before they reach CaptchaVerifyConsumer; any error
        // shows the error dialog and logs event 8.
        observable.map(new ResponseMapper<>()).doFinally(progressFragment::dismiss).subscribe(new CaptchaVerifyConsumer(this), new ErrorDialogConsumer() {
            @Override
            public final void accept(Object throwable) {
                this.handleError((Throwable) throwable);
            }

            @Override
            public final void handleError(Throwable throwable) {
                super.handleError(throwable);
                BindPhoneInputPasswordFragment.this.logClickEvent(8);
            }
        });
    }

    final void onBindSuccess() {
        // Set first so that onDestroyView, which runs after the activity finishes below, skips
        // event 9.
        this.bindSucceeded = true;
        this.logClickEvent(7);
        // Stores the country code and number joined with no separator.
        AppSettings.saveLocalUserInfo(this.countryCode + this.phoneNumber);
        ToastUtil.notifyInPendingActivity(null, R.string.bind_phone_success_prompt);
        // Subscribers receive the same country code and number that were used for the request.
        EventBus.getDefault().post(new PhoneBindEvent(this.countryCode, this.phoneNumber));
        // Contacts are uploaded only when requested and when a logged-in user id exists. Upload
        // results and upload errors are ignored, while read errors are printed.
        if (this.readContacts && !StringUtils.isEmpty(AppSettings.getLoggedInUserId())) {
            ContactHelper.readContacts().subscribe(s -> {
                GifshowApplication.getHttpsService().uploadContacts(s, false).map(new ResponseMapper<>()).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
            }, e -> {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            });

        }

        // Finishing the activity ends the bind flow and destroys this fragment's view.
        Activity activity = this.getActivity();
        // RESULT_OK tells the caller the bind succeeded.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
