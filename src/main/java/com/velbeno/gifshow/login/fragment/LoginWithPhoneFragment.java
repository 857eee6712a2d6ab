/*
 * Shows the phone-number entry screen and sends the number to a server check that decides between
 * captcha login and registration. loginParams, assigned in onCreateView, carries the typed number
 * and source details into the Intents it launches; the text watcher keeps it and the clear and
 * next buttons in step with the field. Success arrives either through onActivityResult from the
 * launched screens or as a LoginUserResponseHolder posted on EventBus. Both paths end in
 * onLoginSuccess, which records preferences, finishes the hosting LoginWithPhoneActivity and logs
 * the login.
 */
package com.velbeno.gifshow.login.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.ContactsListActivity;
import com.velbeno.gifshow.login.LoginUserResponseHolder;
import com.velbeno.gifshow.login.activity.CaptchaCodeLoginActivity;
import com.velbeno.gifshow.login.activity.LoginWithPhoneActivity;
import com.velbeno.gifshow.login.activity.RegisterActivity;
import com.velbeno.gifshow.login.protocol.ProtocolSpan;
import com.velbeno.gifshow.model.response.LoginUserResponse;
import com.velbeno.gifshow.users.loader.LoginHelper;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.SimpleTextWatcher;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginWithPhoneFragment extends BaseLoginFragment {
    /**
     * Kept across view recreation: onCreateView inflates only once and returns the same view
     * afterwards.
     */
    private View rootView;
    /**
     * Read from the CAN_GO_BACK argument; chooses between showing the back action bar and the tips
     * bar.
     */
    private boolean canGoBack;
    @BindView(R.id.protocol_tv) TextView mProtocolTv;
    @BindView(R.id.et_mobile) EditText mLoginNameEdit;
    @BindView(R.id.iv_clear_text) ImageView mClearImage;
    @BindView(R.id.tv_next) View mLoginNextView;
    @BindView(R.id.status_bar_pading) View mStatusBarPaddingView;
    @BindView(R.id.tips) View mTipBar;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than the view's, so onEventMainThread
        // can run while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.login_with_phone_fragment, container, false);
        }

        // loginParams is reassigned from createLoginParams on each view creation, before
        // onViewCreated fills it in.
        loginParams = createLoginParams();

        if (getArguments() != null) {
            canGoBack = getArguments().getBoolean("CAN_GO_BACK");
        }

        return rootView;
    }

    @OnClick(R.id.login_feedback_btn)
    public void onClickFeedback(View view) {
        Context context = view.getContext();
        WebViewActivity.Builder builder
            = WebViewActivity.createBuilderForKey(getActivity(), "account/appeal/index.html");
        builder.pageUri = "ksgz://account_appeal";
        context.startActivity(builder.build());
    }

    @OnClick(R.id.title_close_btn)
    public void onClickClose() {
        getActivity().finish();
    }

    @OnClick(R.id.iv_clear_text)
    public void onClickClear() {
        // The text watcher also sees this empty text and hides the same views; loginParams keeps
        // the previous number.
        mLoginNameEdit.setText("");
        mClearImage.setVisibility(View.GONE);
        mLoginNextView.setVisibility(View.GONE);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        final KwaiActionBar bar = (KwaiActionBar)view.findViewById(R.id.title_root);
        bar.setup(R.drawable.nav_btn_back_black, -1, "");
        // With back allowed, the action bar shows and the tips bar hides; otherwise it is the
        // reverse.
        if (canGoBack) {
            bar.setVisibility(View.VISIBLE);
            mTipBar.setVisibility(View.GONE);
        } else {
            bar.setVisibility(View.GONE);
            mTipBar.setVisibility(View.VISIBLE);
        }

        // Prefills the last number used, moves the cursor to its end and stores the number in
        // loginParams, so next works without typing.
        String lastUserPhone = AppPreferences.getLastUserPhone();
        if (!StringUtils.isEmpty((CharSequence) lastUserPhone)) {
            mLoginNameEdit.setText(AppPreferences.getLastUserPhone());
            mClearImage.setVisibility(View.VISIBLE);
            loginParams.mLoginPhoneAccount = lastUserPhone;
            updateNextButton();
            mLoginNameEdit.setSelection(lastUserPhone.length());
        }
        mLoginNameEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public final void afterTextChanged(Editable s) {
                // An empty field hides clear and next but leaves the stored account unchanged.
                // Non-empty text goes to the phone or mail account field, depending on
                // mCurrentPhoneInput.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    mClearImage.setVisibility(View.GONE);
                    mLoginNextView.setVisibility(View.GONE);
                } else {
                    if (loginParams.mCurrentPhoneInput) {
                        loginParams.mLoginPhoneAccount = s.toString();
                    } else {
                        loginParams.mLoginMailAccount = s.toString();
                    }
                    mClearImage.setVisibility(View.VISIBLE);
                    updateNextButton();
                }


            }
        });

        StatusBarUtils.setStatusBarColor(getActivity(), Color.TRANSPARENT, false);
        // From Marshmallow on, the padding view is sized to the status bar height and shown.
        if (StatusBarUtils.isMarshmallowOrAbove()) {
            mStatusBarPaddingView.getLayoutParams().height = UiUtils.getStatusBarHeight(getContext());
            mStatusBarPaddingView.setVisibility(View.VISIBLE);

        }

        ProtocolSpan.bindProtocolText(this, mProtocolTv);
        UiUtils.showKeyboard(getContext(), mLoginNameEdit, true);

        // Debounced, so a double tap does not send two checks.
        mLoginNextView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void doClick(View v) {
                loginCheck();
            }
        });

        mLoginNameEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
    }

    /**
     * Only IME_ACTION_GO with a visible next button starts the check, so the keyboard key follows
     * the same 11-character rule as the button. Always returns false, which leaves the action
     * unconsumed when used as an editor-action result.
     */
    final boolean onEditorAction(int actionId) {
        if (EditorInfo.IME_ACTION_GO == actionId) {
            if (mLoginNextView.getVisibility() == View.VISIBLE) {
                loginCheck();
            }
        }
        return false;
    }

    /**
     * The server answers whether this country code and number may log in. If so,
     * CaptchaCodeLoginActivity starts with the number and source extras; otherwise
     * RegisterActivity starts for request code 1, with country and source details added. Both
     * branches check isAdded, so a response arriving after the fragment is detached starts
     * nothing. Errors go to LoginCheckErrorConsumer.
     */
    @SuppressLint("CheckResult")
    private void loginCheck() {
        GifshowApplication.getHttpsService().loginMobileCheck(loginParams.mCountryCode, loginParams.mLoginPhoneAccount)
                .map(new ResponseMapper<>())
                .subscribe(loginCheckResponse -> {
                    if (loginCheckResponse.mCanLogin) {
                        Intent intent = new Intent(getContext(), CaptchaCodeLoginActivity.class);
                        intent.putExtra("ACCOUNT", loginParams.mLoginPhoneAccount);
                        intent.putExtra("SOURCE_PHOTO", loginParams.mSourcePhoto);
                        intent.putExtra("SOURCE_USER", loginParams.mSourceUser);
                        intent.putExtra("SOURCE_PRE_INFO", loginParams.mSourcePrePhoto);
                        intent.putExtra("SOURCE_LOGIN", loginParams.mLoginSource);
                        if (getActivity() != null && isAdded()) {
                            getActivity().startActivity(intent);
                        }
                    } else {
                        if (!isAdded()) {
                            return;
                        }
                        Intent intent = new Intent(getContext(), RegisterActivity.class);
                        intent.putExtra("ACCOUNT", loginParams.mLoginPhoneAccount.trim());
                        intent.putExtra("COUNTRY_CODE", loginParams.mCountryCode);
                        intent.putExtra("COUNTRY_NAME", loginParams.mCountryName);
                        intent.putExtra("COUNTRY_FLAG", loginParams.mCountryFlagName);
                        intent.putExtra("SOURCE_PHOTO", loginParams.mSourcePhoto);
                        intent.putExtra("SOURCE_USER", loginParams.mSourceUser);
                        intent.putExtra("SOURCE_PRE_INFO", loginParams.mSourcePrePhoto);
                        intent.putExtra("SOURCE_LOGIN", loginParams.mLoginSource);
                        intent.putExtra("SOURCE", loginParams.mSourceForUrl);
                        intent.putExtra("platform", "phone");
                        getActivity().startActivityForResult(intent, 1);
                    }
                }, new LoginCheckErrorConsumer(this));
    }

    /**
     * Next shows only when the field holds exactly 11 characters: an 11-digit entry shows it,
     * while 10 or 12 digits hide it.
     */
    private void updateNextButton() {
        mLoginNextView.setVisibility(
                StringUtils.getText(mLoginNameEdit).length() == 11 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful registration may return a follow-up Intent in intent_extra; that Intent is
        // started for request 260, and only its result ends the login. Without one, a successful
        // registration ends the login at once.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getParcelableExtra("intent_extra") != null) {
                startActivityForResult((Intent) data.getParcelableExtra("intent_extra"), 260);
            } else {
                onLoginSuccess(null);
                if (data != null) {
                    data.getStringExtra("platform");
                }
            }
        }
        // Request 260 is the follow-up screen started above.
        if (requestCode == 260 && resultCode == Activity.RESULT_OK) {
            onLoginSuccess(null);
            if (data != null) {
                data.getStringExtra("platform");
            }
        }
    }


    @Override
    public final void onLoginSuccess(LoginUserResponse loginUserResponse) {
        // The host activity must be a LoginWithPhoneActivity, or this cast throws.
        LoginWithPhoneActivity activity = (LoginWithPhoneActivity) getActivity();
        LoginHelper.onLoginSuccess(loginUserResponse);
        activity.setResult(Activity.RESULT_OK);
        // Both friend guides are reset. For a new third-party user, the Qq friends guide is marked
        // done and the contacts list opens.
        AppPreferences.setFinishQqFriendsGuide(false);
        AppPreferences.setFinishContactsFriendsGuide(false);
        if (loginUserResponse != null && loginUserResponse.mIsNewThirdPlatformUser) {
            AppPreferences.setFinishQqFriendsGuide(true);
            ContactsListActivity.start(activity, true);
        }
        activity.finish();
        // Stores login type 11 and the number just used; onViewCreated prefills that number next
        // time.
        AppPreferences.setLastThirdPlatform(11);
        AppPreferences.setLastUserPhone(loginParams.mLoginPhoneAccount);

        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        ClientContent.ThirdPartyBindPackage thirdPartyBindPackage = new ClientContent.ThirdPartyBindPackage();
        // The event is always logged with code 6, using mLastLoginPlatform from loginParams as the
        // platform.
        thirdPartyBindPackage.platform = loginParams.mLastLoginPlatform;
        contentPackage.thirdPartyBindPackage = thirdPartyBindPackage;
        LoginHelper.logLoginEvent(contentPackage, 6);

    }

    @Override
    public final int getPageCode() {
        return 229;
    }

    @Override
    public final int getCategory() {
        return 1;
    }

    /**
     * A login completed elsewhere and posted on EventBus ends this flow the same way, using the
     * posted response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginUserResponseHolder event) {
        onLoginSuccess(event.response);
    }

}
