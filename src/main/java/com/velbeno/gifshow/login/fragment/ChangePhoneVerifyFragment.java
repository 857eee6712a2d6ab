/*
 * Drives a screen that sends a verification code to a phone number and checks the code the user
 * types in. On creation it reads its settings from the host activity's intent and starts a
 * CountryCodeFetcher. When a country code arrives through PhoneNumberCallback, a known number is
 * masked into the phone field and a code is requested automatically. The countdown callback and
 * the send consumer keep the resend button disabled while a code is pending. Confirming does one
 * of three things: it returns the entered data at once, it runs a signed trusted-device check that
 * returns a token, or it calls verifyMobile and hands the response to ChangePhoneVerifyConsumer.
 * Results reach the caller through setResult and a PhoneChangedEvent on EventBus.
 */
package com.velbeno.gifshow.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.kuaishou.common.encryption.KeyEncoder;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.LoginUtils;
import com.velbeno.gifshow.events.PhoneChangedEvent;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.hybrid.WebEntryManager;
import com.velbeno.gifshow.login.VerifyCodeSender;
import com.velbeno.gifshow.login.activity.ChangePhoneRouter;
import com.velbeno.gifshow.login.activity.IntentHolder;
import com.velbeno.gifshow.operations.CountryCodeFetcher;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.TitleBarHelper;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.retrofit.tools.WebTools;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.widget.verifycode.VerifyCodeManager;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

public class ChangePhoneVerifyFragment extends BaseRecyclerFragment {
    protected boolean accountSecurityVerify;
    /**
     * Request code passed to the router in finishVerify. onActivityResult compares against the
     * literal 2, so both must change together.
     */
    private final int requestCode = 2;
    protected String trustDeviceToken;
    protected String userId;
    @BindView(2131493748)
    EditText mPhoneView;
    @BindView(2131493568)
    TextView mLinkText;
    @BindView(2131494257)
    EditText mVerifyCodeInputView;
    @BindView(2131494261)
    TextView mVerifyCodeView;
    @BindView(2131494259)
    TextView mVerifyPhoneConfirmView;
    @BindView(2131494260)
    TextView mVerifyPhonePromptView;
    /**
     * When false and phoneNumber is non-empty, the preset number is used and the phone field is
     * locked. When true, the number typed into mPhoneView is used.
     */
    protected boolean needMobile;
    protected boolean needVerify;
    protected boolean showConfirm;
    protected boolean showResetMobileLink;
    protected String confirmText;
    /**
     * Set only once, by the first country code PhoneNumberCallback receives. Until then
     * requestVerifyCode sends nothing.
     */
    protected String mobileCountryCode;
    protected String mobileCode;
    protected String phoneNumber;
    protected String prompt;
    protected String title;
    /**
     * A non-zero value overrides the request type that requestVerifyCode would otherwise choose.
     */
    protected int verifyType;
    protected IntentHolder intentHolder;
    private CountryCodeFetcher countryCodeFetcher;
    private VerifyCodeManager verifyCodeTimer;

    /**
     * Countdown callbacks passed to VerifyCodeSender. Each tick shows the remaining seconds on the
     * disabled resend button, and finishing restores the plain label and re-enables it. The null
     * checks cover ticks that arrive after unbind has cleared the view fields.
     */
    private VerifyCodeManager.VerifyCodeCallback verifyCodeListener = new VerifyCodeManager.VerifyCodeCallback() {
        @Override
        public final void onTick(int seconds) {
            if (mVerifyCodeView != null) {
                mVerifyCodeView.setEnabled(false);
                mVerifyCodeView.setText(GifshowApplication.getAppContext().getString(R.string.verifycode_reget) + "(" + seconds + "s)");
            }

        }

        @Override
        public final void onFinish() {
            if (mVerifyCodeView != null) {
                mVerifyCodeView.setText(R.string.verifycode_reget);
                mVerifyCodeView.setEnabled(true);
            }
        }
    };

    @Override
    public View onCreateView(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        View view = UiUtils.inflateView(container, R.layout.verify_phone);
        return view;
    }

    /**
     * Reads every option through intentHolder, so onCreate must build intentHolder first. A
     * missing phone_number falls back to the logged-in user id. show_reset_mobile_link and
     * need_verify default to true, the other flags to false, and type defaults to 0.
     */
    protected void initFromIntent() {
        if (getActivity().getIntent() != null) {
            title = intentHolder.intent.getStringExtra("title");
            showResetMobileLink = intentHolder.intent.getBooleanExtra("show_reset_mobile_link", true);
            prompt = intentHolder.intent.getStringExtra("prompt");
            phoneNumber = intentHolder.intent.getStringExtra("phone_number");
            phoneNumber = StringUtils.isEmpty(phoneNumber) ? AppSettings.getLoggedInUserId() : phoneNumber;
            countryCodeFetcher = new CountryCodeFetcher(getActivity(), phoneNumber, new PhoneNumberCallback());
            countryCodeFetcher.start();
            verifyCodeTimer = new VerifyCodeManager();

            accountSecurityVerify = intentHolder.intent.getBooleanExtra("accountSecurityVerify", false);
            needMobile = intentHolder.intent.getBooleanExtra("need_mobile", false);
            verifyType = intentHolder.intent.getIntExtra("type", 0);
            needVerify = intentHolder.intent.getBooleanExtra("need_verify", true);
            trustDeviceToken = intentHolder.intent.getStringExtra("verify_trust_device_token");
            userId = intentHolder.intent.getStringExtra("verify_userid");
        }
    }

    @Override
    public final void onDestroy() {
        // Flags the fetcher as cancelled and stops the countdown before the fragment is torn down.
        countryCodeFetcher.cancelled = true;
        verifyCodeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public final void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // intentHolder must exist before initFromIntent runs, because every extra is read through
        // it.
        intentHolder = new IntentHolder(getActivity().getIntent());
        initFromIntent();
        // Starts a fetcher here only if initFromIntent did not create one, which happens when the
        // activity has no intent.
        if (countryCodeFetcher == null) {
            countryCodeFetcher = new CountryCodeFetcher(getActivity(), phoneNumber, new PhoneNumberCallback());
            countryCodeFetcher.start();
        }
        verifyCodeTimer = new VerifyCodeManager();
    }

    @Override
    public void onViewCreated(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        TitleBarHelper.setTitleBar(view, R.drawable.nav_btn_back_black, 0, "");
        // An empty prompt hides the prompt line instead of leaving it blank.
        if (!StringUtils.isEmpty(prompt)) {
            mVerifyPhonePromptView.setText(prompt);
        } else {
            mVerifyPhonePromptView.setVisibility(View.GONE);
        }
        // The layout's default label stays unless confirmText has been set by this point.
        if (!StringUtils.isEmpty(confirmText)) {
            mVerifyPhoneConfirmView.setText(confirmText);
        }
        View statusBarPaddingView = view.findViewById(R.id.status_bar_padding_view);
        StatusBarUtils.setStatusBarColor(getActivity(), 0, false);
        // On Marshmallow and above, the padding view is sized to the status bar height and shown,
        // so the content starts below the status bar.
        if (StatusBarUtils.isMarshmallowOrAbove()) {
            statusBarPaddingView.getLayoutParams().height = UiUtils.getStatusBarHeight(getContext());
            statusBarPaddingView.setVisibility(View.VISIBLE);
        }
        // The reset link is shown only when the rebind-appeal preference is on, a user is logged
        // in, and the intent did not turn it off.
        if (AppPreferences.isRebindAppealOn() && GifshowApplication.currentUser.isLogined() && showResetMobileLink) {
            mLinkText.setVisibility(View.VISIBLE);
        }
        UiUtils.showKeyboard(getActivity(), mVerifyCodeInputView, true);
        // Requests a code right away when a phone number is already known.
        updateVerifyButton();
    }

    /**
     * With a known number, this asks for a code at once, but requestVerifyCode does nothing until
     * mobileCountryCode is set; PhoneNumberCallback calls this again when it is. Without a number,
     * the button is enabled with the initial get-code label so the user can type a number first.
     */
    private void updateVerifyButton() {
        if (!StringUtils.isEmpty(getPhoneNumber())) {
            requestVerifyCode();
        } else {
            mVerifyCodeView.setEnabled(true);
            mVerifyCodeView.setText(R.string.get_verification_code);
        }
    }

    @OnClick(R.id.left_btn)
    protected void finishActivity() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.link)
    void onClickLink() {
        // Opens the account reset-mobile web entry in a WebViewActivity, tagged with a page URI.
        WebViewActivity.Builder builder = WebViewActivity.createBuilder(getActivity(), WebTools.resolveUrl(WebEntryManager.getInstance().getEntry("account/reset-mobile")));
        builder.pageUri = "ksgz://account_appeal";
        startActivity(builder.build());
    }

    @OnClick(R.id.verify_tv)
    void getVerifyCode() {
        requestVerifyCode();
    }

    /**
     * Sends a code only when mobileCountryCode is set; otherwise it returns without touching the
     * button. An empty phone makes checkNotEmpty show a toast and throw, and the catch re-enables
     * the button. On a send, the button is disabled right away and is re-enabled by the error
     * consumer on failure or by the countdown's onFinish.
     */
    private void requestVerifyCode() {
        try {
            if (!StringUtils.isEmpty(mobileCountryCode)) {
                checkNotEmpty(mobileCountryCode, R.string.country_code_empty_prompt);
                String phone = getPhoneNumber();
                checkNotEmpty(phone, R.string.phone_empty_prompt);
                // An explicit verifyType wins. Otherwise accountSecurityVerify picks 11 and
                // anything else picks 6, so verifyType 0 with accountSecurityVerify true sends
                // type 11.
                int type = verifyType != 0 ? verifyType : accountSecurityVerify ? 11 : 6;
                // Clearing the old code fires afterVerifyTextChanged, which disables confirm until
                // the new code is typed.
                mVerifyCodeInputView.setText("");
                VerifyCodeSender.sendVerifyCode((GifshowActivity) getActivity(),
                        type,
                        mobileCountryCode,
                        phone,
                        verifyCodeListener,
                        sendCodeConsumer,
                        new ErrorDialogConsumer() {
                            @Override
                            public void accept(Object e) {
                                handleError((Throwable) e);
                            }

                            @Override
                            public void handleError(Throwable e) {
                                super.handleError(e);
                                mVerifyCodeView.setEnabled(true);
                            }
                        });
                mVerifyCodeView.setEnabled(false);
            }
        } catch (InvalidParameterException e) {
            e.printStackTrace();
            mVerifyCodeView.setEnabled(true);
        }
    }

    @OnClick({R.id.verify_phone_confirm_tv})
    void verifyPhoneConfirm() {
        UiUtils.hideKeyboard(getActivity());
        // Without a country code, the number is sent exactly as getPhoneNumber returns it.
        final java.lang.String phone = mobileCountryCode == null ? getPhoneNumber() : getPhoneNumber().replace(mobileCountryCode, "");
        mobileCode = StringUtils.getText(mVerifyCodeInputView).toString();
        // With needVerify false, nothing is sent and the result carries no token.
        if (!needVerify) {
            returnResult(null);
        } else {
            final Map<String, String> params = new HashMap<>();
            params.put("mobileCountryCode", mobileCountryCode);
            params.put("mobile", phone);
            if (accountSecurityVerify) {
                params.put("mobileCode", mobileCode);
                // The key pair arrives asynchronously, so the rest of the params and the request
                // itself are built inside this callback.
                LoginUtils.generateKeyPair(new LoginUtils.KeyPairCallback() {
                    @Override
                    public final void onKeyPairGenerated(KeyPair pair) {
                        // The current time in milliseconds is sent as raw and is also signed with
                        // the private key as secret, alongside the encoded public key.
                        String timestamp = String.valueOf(System.currentTimeMillis());
                        params.put("publicKey", KeyEncoder.getInstance().encode(pair.getPublic().getEncoded()));
                        params.put("deviceName", GifshowApplication.carrierName);
                        params.put("deviceMod", android.os.Build.MODEL);
                        params.put("raw", timestamp);
                        if (!StringUtils.isEmpty(trustDeviceToken)) {
                            params.put("verifyTrustDeviceToken", trustDeviceToken);
                        }
                        if (!StringUtils.isEmpty(userId)) {
                            params.put("userId", userId);
                        }
                        try {
                            params.put("secret", LoginUtils.sign(pair.getPrivate(), timestamp));
                        } catch (InvalidKeyException | NoSuchAlgorithmException | UnsupportedEncodingException | SignatureException e) {
                            // If signing fails, the error is reported and no request is sent.
                            handleError(e);
                            return;
                        }

                        // The fragment may have been detached while the key was generated; in that
                        // case nothing is shown or sent.
                        if (isAdded()) {
                            final ProgressFragment progressDialog = new ProgressFragment();
                            progressDialog.setTitle(getString(R.string.model_loading));
                            progressDialog.show(getActivity().getSupportFragmentManager(), "runner");
                            GifshowApplication.getHttpsService().verifyTrustDevice(params)
                                    .map(new ResponseMapper<>())
                                    .subscribe(response -> {
                                        // The server token goes back to the caller, and
                                        // returnResult also finishes the activity.
                                        returnResult(response.mToken);
                                        EventBus.getDefault().post(new PhoneChangedEvent(mobileCountryCode, phone));
                                        progressDialog.dismiss();
                                    }, new ErrorDialogConsumer() {
                                        @Override
                                        public void accept(Object e) {
                                            handleError((Throwable) e);
                                        }

                                        @Override
                                        public void handleError(Throwable e) {
                                            super.handleError(e);
                                            progressDialog.dismiss();
                                        }
                                    });
                        }
                    }

                    @Override
                    public final void onError(Throwable e) {
                        handleError(e);
                    }
                });
            } else {
                // This path sends the code under verifyCode, whereas the trusted-device path sends
                // it under mobileCode.
                params.put("verifyCode", mobileCode);
                final ProgressFragment progressDialog = new ProgressFragment();
                progressDialog.setTitle(getString(R.string.model_loading));
                progressDialog.show(getActivity().getSupportFragmentManager(), "runner");
                GifshowApplication.getApiService().verifyMobile(params)
                        .map(new ResponseMapper<>())
                        .subscribe(new ChangePhoneVerifyConsumer(this, progressDialog, phone), new ErrorDialogConsumer() {
                            @Override
                            public void accept(Object e) {
                                handleError((Throwable) e);
                            }

                            @Override
                            public void handleError(Throwable e) {
                                super.handleError(e);
                                progressDialog.dismiss();
                            }
                        });
            }
        }
    }

    /**
     * Closes the progress dialog and starts the ChangePhoneRouter flow with the typed code, the
     * number without its country code and the country code itself, under requestCode. It then
     * broadcasts the change. Requires mobileCountryCode to be non-null, since String.replace
     * throws on a null target.
     */
    final void finishVerify(ProgressFragment progressDialog, String phone) {
        progressDialog.dismiss();
        ImplRegistry.createInstance(ChangePhoneRouter.class)
                .create(getActivity(), StringUtils.getText(mVerifyCodeInputView).toString(), getPhoneNumber().replace(mobileCountryCode, ""), mobileCountryCode).setRequestCode(requestCode).start();
        EventBus.getDefault().post(new PhoneChangedEvent(mobileCountryCode, phone));
    }

    @OnTextChanged(value = {R.id.verify_et}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterVerifyTextChanged(Editable s) {
        // Confirm is enabled only while both the phone field and the code field hold text.
        this.mVerifyPhoneConfirmView.setEnabled((!StringUtils.isEmpty(this.mPhoneView.getText()) && !StringUtils.isEmpty(this.mVerifyCodeInputView.getText())));
    }

    /**
     * Returns the preset number when no phone input is requested and a number was given; otherwise
     * it returns the phone field's text. The field may show a masked form, but the preset value
     * returned here is unmasked.
     */
    private String getPhoneNumber() {
        if (!needMobile && !StringUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }
        return mPhoneView.getText().toString();
    }

    /**
     * country_code comes from StringUtils.getCountryCode. mobile_country_code has the plus sign
     * removed, or is empty when no code is known. phone_number has the country code stripped.
     */
    protected final void returnResult(String token) {
        Intent data = new Intent();
        data.putExtra("mobile_code", mobileCode);
        data.putExtra("country_code", StringUtils.getCountryCode(mobileCountryCode));
        data.putExtra("mobile_country_code", mobileCountryCode == null ? "" : mobileCountryCode.replace("+", ""));
        String phone = getPhoneNumber();
        data.putExtra("phone_number", phone == null ? "" : phone.replace(mobileCountryCode, ""));
        setResultAndFinish(token, data);
    }

    /**
     * Always reports RESULT_OK and adds token only when it is non-empty. It then shows a success
     * toast and finishes the activity.
     */
    protected void setResultAndFinish(String token, Intent data) {
        if (StringUtils.isEmpty(token)) {
            getActivity().setResult(Activity.RESULT_OK, data);
        } else {
            data.putExtra("token", token);
            getActivity().setResult(Activity.RESULT_OK, data);
        }
        ToastUtil.info(R.string.verify_success);
        getActivity().finish();
    }

    /**
     * Passes errors to ExceptionHandler with the application context rather than the fragment's
     * own context.
     */
    protected static void handleError(Throwable throwable) {
        ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
    }

    /**
     * On an empty value, it shows the given message and throws InvalidParameterException, which
     * requestVerifyCode catches in order to re-enable the button.
     */
    private static void checkNotEmpty(String code, int messageResId) {
        if (StringUtils.isEmpty(code)) {
            ToastUtil.info(messageResId);
            throw new InvalidParameterException();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the router flow started with code 2 ends this screen, whatever the
        // resultCode.
        if (requestCode == 2) {
            getActivity().finish();
        }
    }

    /**
     * Runs when the send request succeeds and keeps the button disabled while the countdown runs.
     * The isAdded and null checks cover a response that arrives after the view is gone.
     */
    private final Consumer<ActionResponse> sendCodeConsumer = new Consumer() {
        @Override
        public final void accept(Object o) {
            if (isAdded() && mVerifyCodeView != null) {
                mVerifyCodeView.setEnabled(false);
            }
        }
    };

    /**
     * Applies only the first country code found; later calls are ignored once mobileCountryCode is
     * set.
     */
    protected final class PhoneNumberCallback implements CountryCodeFetcher.OnCountryCodeListener {
        PhoneNumberCallback() {
        }

        @Override
        public final void onCountryCodeFound(String countryCode) {
            if (StringUtils.isEmpty(mobileCountryCode)) {
                mobileCountryCode = countryCode;
                if (!needMobile && !StringUtils.isEmpty(phoneNumber)) {
                    String number = phoneNumber.replace(countryCode, "");
                    // Hide four digits before the last four
                    if (number.length() >= 8) {
                        StringBuilder builder = new StringBuilder(number);
                        // For 13812345678 (length 11), the range 3 to 7 is replaced, giving
                        // 138****5678. Numbers shorter than 8 are shown unmasked.
                        builder.replace(builder.length() - 8, builder.length() - 4, "****");
                        number = builder.toString();
                    }
                    mPhoneView.setText(number);
                    // Locks the field so the preset number cannot be edited.
                    mPhoneView.setFocusable(false);
                    mPhoneView.setFocusableInTouchMode(false);
                }
                // Now that the country code is known, this retries the automatic code request.
                updateVerifyButton();
            }
        }
    }
}
