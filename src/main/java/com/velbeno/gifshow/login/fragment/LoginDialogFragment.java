/*
 * Shows the login chooser dialog and turns a tap on one of its account buttons into a logged-in
 * session. onCreate reads the launch arguments into the source fields, and onCreateView picks a
 * landscape or portrait layout. Each resume shows only the platform buttons whose AccountPlatform
 * reports it is available; if none is available on the first resume, the dialog closes through
 * finish(false). A tap sets platform, logs a click, then either starts the platform's own login
 * or, when the platform is already logged in, exchanges its tokens through LoginHelper.
 * onLoginResponse and finishLogin then log and dismiss. onDismiss reports REQUEST_CODE_LOGIN to
 * router unless finish() has already cleared notifyOnDismiss, and a LoginUserResponseHolder posted
 * on EventBus also dismisses.
 */
package com.velbeno.gifshow.login.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.LoginPlatforms;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.login.LoginUserResponseHolder;
import com.velbeno.gifshow.login.protocol.ProtocolSpan;
import com.velbeno.gifshow.model.response.LoginUserResponse;
import com.velbeno.gifshow.plugin.impl.authorize.AuthorizePlugin;
import com.velbeno.gifshow.recycler.page.DialogPageFragment;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.users.loader.LoginHelper;
import com.velbeno.gifshow.util.LoginViewTypeMapper;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialog page offering third-party and phone login; callers configure it through newInstance
 * arguments and may set router and callback before it is shown.
 */
public class LoginDialogFragment extends DialogPageFragment {
    /**
     * Request code that onDismiss passes to router.onActivityResult, so whoever set router can
     * tell this result apart.
     */
    public static final int REQUEST_CODE_LOGIN = 513;

    @BindView(R.id.wechat_login_view) View mWechatLogin;
    @BindView(R.id.phone_login_view) View mPhoneLogin;
    @BindView(R.id.qq_login_view) View mQQLogin;
    @BindView(R.id.protocol_tv) TextView mProtocolTv;
    @BindView(R.id.kwai_login_view) View mKwaiLogin;
    protected int loginSource;
    protected String sourceTitle;
    /**
     * When set, receives REQUEST_CODE_LOGIN from onDismiss, with RESULT_OK once finishLogin has
     * run and RESULT_CANCELED otherwise.
     */
    public ActivityResultCallback router;
    /**
     * Notified only from finish(); neither finishLogin nor onDismiss calls it, so an opener that
     * needs every outcome should also set router.
     */
    public LoginDialogFragment.Callback callback;
    View rootView;
    String source;
    String sourceForLog;
    /**
     * Wall-clock time of the latest onResume, in milliseconds.
     */
    long lastResumeTime;
    // statistics real source.
    QPhoto sourcePhoto;
    QUser sourceUser;
    QPreInfo sourcePreInfo;
    /**
     * Code of the last tapped third-party button: the two lambda listeners set it to 5 or 6. It
     * stays 0 until such a tap and is copied into the ThirdPartyBindPackage that finishLogin logs.
     */
    int platform;
    /**
     * Cleared by finish() so that a later dismiss does not also report to router.
     */
    private boolean notifyOnDismiss = true;
    /**
     * Set only by finishLogin; decides which result code onDismiss reports.
     */
    private boolean loginSuccess;
    /**
     * Limits the close-when-empty check in onResume to the first resume; onViewCreated resets it,
     * so a recreated view runs the check again.
     */
    private boolean firstResume = true;


    /**
     * Arguments are read in onCreate under keys such as SOURCE, SOURCE_LOGIN, SOURCE_PHOTO and
     * SOURCE_USER, the last one as a JSON string.
     */
    public static LoginDialogFragment newInstance(Bundle args) {
        LoginDialogFragment fragment = new LoginDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroyView, so the event subscriber is
        // active only while the view exists.
        EventBus.getDefault().register(this);
        if (GifshowApplication.isLandscape()) {
            rootView = inflater.inflate(R.layout.login_alert_dialog_land, container, false);
        } else {
            rootView = inflater.inflate(R.layout.login_alert_dialog, container, false);
        }
        return rootView;
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super builds the dialog, because a Dialog takes its theme when
        // it is created.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Dialog_Login);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            source = getArguments().getString("SOURCE");
            sourceForLog = getArguments().getString("SOURCE_FOR_LOG");
            loginSource = getArguments().getInt("SOURCE_LOGIN", 0);
            sourceTitle = getArguments().getString("SOURCE_TITLE");

            // The containsKey check and the catch leave the field null when the entry is absent or
            // has another type, instead of failing onCreate.
            if (getArguments().containsKey("SOURCE_PHOTO")) {
                try {
                    sourcePhoto =
                        (QPhoto) getArguments().getSerializable("SOURCE_PHOTO");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            if (getArguments().containsKey("SOURCE_PRE_INFO")) {
                try {
                    sourcePreInfo =
                        (QPreInfo) getArguments().getSerializable("SOURCE_PRE_INFO");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            // The user arrives as JSON and is parsed with the shared Gson config; a missing or
            // empty string leaves sourceUser null.
            String sourceUserStr = getArguments().getString("SOURCE_USER");
            if (!TextUtils.isEmpty(sourceUserStr)) {
                sourceUser = ApiGsonConfig.typeAdaptedGson.fromJson(sourceUserStr, QUser.class);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        firstResume = true;

        // Each tap records the platform code, logs a click with action 6, and starts login with
        // the platform built for the tapped view.
        mWechatLogin.setOnClickListener((View v) -> {
            platform = 5;
            logElementClick("LOGIN", 6, platform);
            doLogin(getLoginPlatform(v), v.getId());
        });
        mQQLogin.setOnClickListener((View v) -> {
            platform = 6;
            logElementClick("LOGIN", 6, platform);
            doLogin(getLoginPlatform(v), v.getId());
        });

        // The other two buttons use listener classes that take this fragment; what they do is
        // defined in those classes.
        mKwaiLogin.setOnClickListener(new LoginDialogConfirmListener(this));

        mPhoneLogin.setOnClickListener(new LoginDialogDismissListener(this));
        ProtocolSpan.bindProtocolText(this, mProtocolTv);
    }

    /**
     * RESULT_CANCELED leaves the dialog open. RESULT_OK dismisses it and runs finishLogin(null).
     * Any other code, such as RESULT_FIRST_USER, only dismisses.
     */
    final void onResult(int resultCode) {
        if (resultCode != Activity.RESULT_CANCELED) {
            dismiss();
            if (resultCode == Activity.RESULT_OK) {
                finishLogin(null);
            }
        }

    }

    /**
     * Logs a click with platform code 2, then finishes as a success; finish(true) does not dismiss
     * the dialog itself.
     */
    final void onPhoneLogin() {
        logElementClick("LOGIN", 6, 2);
        finish(true);
    }

    @Override
    public final void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without an attached activity or a dialog window there is nothing to resize, so the
        // method returns early.
        if (getActivity() == null || getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        try {
            // Stretches the dialog window to fill the screen and dims what lies behind it by 0.8;
            // a failure is only logged, and the window keeps its default size.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setDimAmount(0.8f);
        } catch (Exception e) {
            com.velbeno.utility.Log.e("LoginDialogFragment", Log.getStackTraceString(e));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears notifyOnDismiss so onDismiss skips router. On failure the dialog is dismissed here;
     * on success it stays open for the caller. callback, if set, receives the flag.
     */
    private void finish(boolean isLoginSuccess) {
        notifyOnDismiss = false;
        if (!isLoginSuccess) {
            dismiss();
        }
        if (callback != null) {
            callback.onFinish(isLoginSuccess);
        }
    }

    /**
     * Shows each platform button only when getLoginPlatform returns a platform that reports
     * available, and hides it otherwise. Returns whether at least one of the three stays visible;
     * mPhoneLogin is left as it is and does not count toward the result.
     */
    private boolean updateLoginOptions() {

        if (getLoginPlatform(mWechatLogin) != null && (getLoginPlatform(mWechatLogin) == null
            || getLoginPlatform(mWechatLogin).isAvailable())) {
            mWechatLogin.setVisibility(View.VISIBLE);
        } else {
            mWechatLogin.setVisibility(View.GONE);
        }

        if (getLoginPlatform(mQQLogin) != null && (getLoginPlatform(mQQLogin) == null
            || getLoginPlatform(mQQLogin).isAvailable())) {
            mQQLogin.setVisibility(View.VISIBLE);
        } else {
            mQQLogin.setVisibility(View.GONE);
        }

        if (getLoginPlatform(mKwaiLogin) != null && (getLoginPlatform(mKwaiLogin) == null
            || getLoginPlatform(mKwaiLogin).isAvailable())) {
            mKwaiLogin.setVisibility(View.VISIBLE);
        } else {
            mKwaiLogin.setVisibility(View.GONE);
        }

        return mWechatLogin.getVisibility() == View.VISIBLE || mQQLogin.getVisibility() == View.VISIBLE || mKwaiLogin.getVisibility() == View.VISIBLE;
    }

    /**
     * Asks a factory on every call, chosen by view id: the wechat view goes through
     * LoginPlatforms, and the qq and kwai views go through the registered AuthorizePlugin. Any
     * other view gives null.
     */
    final AccountPlatform getLoginPlatform(View view) {
        if (view.getId() == R.id.wechat_login_view) {
            return LoginPlatforms.createPlatform(R.id.login_platform_id_wechat, getContext());
        } else if (view.getId() == R.id.qq_login_view) {
            return ImplRegistry.getInstance(AuthorizePlugin.class).newTencentLoginPlatform(getContext());
        } else if (view.getId() == R.id.kwai_login_view) {
            return ImplRegistry.getInstance(AuthorizePlugin.class).newKwaiLoginPlatform(getContext());
        } else {
            return null;
        }
    }

    /**
     * A null platform is ignored. The keyboard is hidden first. A platform not yet logged in runs
     * its own login with a callback holding this fragment, the platform and the view id; one
     * already logged in goes straight to bindThirdPartyAccount.
     */
    private void doLogin(AccountPlatform platform, int viewId) {
        if (platform != null) {
            platform.getName();
            UiUtils.hideKeyboard(getActivity());
            if (!platform.isLogined()) {
                platform.login(getActivity(), new LoginDialogResultCallback (this, platform, viewId));
            } else {
                bindThirdPartyAccount(platform, viewId);
            }
        }
    }

    /**
     * Sends the platform's name, tokens, open id and the launch source to
     * LoginHelper.loginWithKeyPair. The response goes to LoginResponseConsumer with the platform
     * name and view id, and errors go to the empty consumer.
     */
    final void bindThirdPartyAccount(AccountPlatform platform, int viewId) {
        String platformName = platform.getName();
        String token = platform.getToken();
        String refreshToken = platform.getRefreshToken();
        String openId = platform.getOpenId();
        platform.getName();

        LoginHelper loginHelper = new LoginHelper(getActivity(), platform);
        loginHelper.loginWithKeyPair(platformName, token, refreshToken,
            source,
            platform.getTokenSecret(), openId).subscribe(new LoginResponseConsumer(this, platformName, viewId), Functions.emptyConsumer());
    }

    /**
     * Stores the last third-party login type mapped from the tapped view id, applies the session
     * through LoginHelper, then logs and dismisses through finishLogin.
     */
    final void onLoginResponse(int viewId, LoginUserResponse loginUserResponse) {
        GifshowApplication.currentUser.isNewThirdPlatformUser();
        AppPreferences.setLastThirdPlatform(LoginViewTypeMapper.loginTypeForViewId(viewId));

        LoginHelper.onLoginSuccess(loginUserResponse);
        finishLogin(loginUserResponse);
    }

    /**
     * Sets loginSuccess before dismiss, so onDismiss reports RESULT_OK to router. The login event
     * code is 5 when the response marks the user as new to the third-party platform, and 6
     * otherwise, including for the null response passed by onResult.
     */
    private void finishLogin(LoginUserResponse loginUserResponse) {
        loginSuccess = true;
        ClientContent.ContentPackage contentPackage = this.getContentPackage();
        ClientContent.ThirdPartyBindPackage thirdPartyBindPackage = new ClientContent.ThirdPartyBindPackage();
        thirdPartyBindPackage.platform = this.platform;
        contentPackage.thirdPartyBindPackage = thirdPartyBindPackage;
        LoginHelper.logLoginEvent(contentPackage,
            (loginUserResponse != null && loginUserResponse.mIsNewThirdPlatformUser)
                ? 5
                : 6);
        dismiss();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On the first resume, a dialog with no available third-party option closes through
        // finish(false), which passes false to callback; later resumes only refresh which buttons
        // are visible.
        if (firstResume) {
            if (!updateLoginOptions()) {
                finish(false);
            }
            firstResume = false;
        } else {
            updateLoginOptions();
        }
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.router != null && this.notifyOnDismiss) {
            router.onActivityResult(REQUEST_CODE_LOGIN, loginSuccess ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // super is called only with a non-null bundle.
        if (outState != null) {
            super.onSaveInstanceState(outState);
        }
    }

    /**
     * Logs a click of type 1 on this page category; a platform of 0 adds no ThirdPartyBindPackage,
     * as for the cancel button.
     */
    private void logElementClick(String elementName, int action, int platform) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.name = elementName;
        elementPackage.type = 1;
        elementPackage.action = action;
        ClientContent.ContentPackage contentPackage = this.getContentPackage();
        if (platform != 0) {
            ClientContent.ThirdPartyBindPackage thirdPartyBindPackage = new ClientContent.ThirdPartyBindPackage();
            thirdPartyBindPackage.platform = platform;
            contentPackage.thirdPartyBindPackage = thirdPartyBindPackage;
        }

        ClientLogger.logClickEvent(this.getPageCategory(), elementPackage, contentPackage);
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    public final int getPageSource() {
        return 35;
    }

    /**
     * Builds the logging context anew on each call: the source photo when present, a refer photo
     * from sourcePreInfo when it names a different photo, and always the login source.
     */
    @Override
    public final ClientContent.ContentPackage getContentPackage() {
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();

        if (sourcePhoto != null) {
            ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
            photoPackage.expTag = sourcePhoto == null ? "_" : sourcePhoto.getExpTag();
            photoPackage.identity = getPhotoIdentity();
            photoPackage.index = sourcePhoto == null ? 0 : sourcePhoto.getPosition();
            photoPackage.llsid =
                sourcePhoto == null ? "-1L" : String.valueOf(sourcePhoto.getListLoadSequenceID());
            // Type 2 for live streams, 0 for image posts, 1 otherwise.
            if (sourcePhoto.isLiveStream()) {
                photoPackage.type = 2;
            } else {
                if (sourcePhoto.isImageType()) {
                    photoPackage.type = 0;
                } else {
                    photoPackage.type = 1;
                }
            }
            contentPackage.photoPackage = photoPackage;
        }

        // getPhotoIdentity gives "-1" when there is no source photo, so in that case the refer
        // package is added for any preInfo photo id other than "-1".
        if (sourcePreInfo != null && !sourcePreInfo.mPrePhotoId.equals(getPhotoIdentity())) {
            ClientContent.PhotoPackage preInfoPackage = new ClientContent.PhotoPackage();
            preInfoPackage.expTag = sourcePreInfo == null ? "_" : sourcePreInfo.mPreExpTag;
            preInfoPackage.identity = sourcePreInfo == null ? "-1" : sourcePreInfo.mPrePhotoId;
            preInfoPackage.index = sourcePreInfo == null ? 0 : sourcePreInfo.mPrePhotoIndex;
            preInfoPackage.llsid = sourcePreInfo == null ? "-1L" : sourcePreInfo.mPreLLSId;

            if (sourcePreInfo.mLiveStream) {
                preInfoPackage.type = 2;
            } else {
                preInfoPackage.type = 1;
            }

            contentPackage.referPhotoPackage = preInfoPackage;
        }
        ClientContent.LoginSourcePackage loginSourcePackage = new ClientContent.LoginSourcePackage();
        loginSourcePackage.source = loginSource;
        loginSourcePackage.actionType = 0;
        contentPackage.loginSourcePackage = loginSourcePackage;
        return contentPackage;
    }

    private String getPhotoIdentity() {
        return sourcePhoto == null ? "-1" : sourcePhoto.getPhotoId();
    }

    /**
     * Logs CANCEL with action 824 and no platform; any exception thrown by dismiss is swallowed.
     */
    @OnClick(R.id.dialog_cancel_image_button)
    void dialogCancel() {
        logElementClick("CANCEL", 824, 0);
        try {
            dismiss();
        } catch (Exception ignored) {
        }
    }

    public static void isPageLoggable() {
    }

    /**
     * Any login response posted on EventBus closes this dialog on the main thread, so a login
     * completed on another screen also dismisses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginUserResponseHolder event) {
        dismiss();
    }

    /**
     * Implemented by the opener to learn how finish() ended.
     */
    public interface Callback {

        void onFinish(boolean isLoginSuccess);
    }
}
