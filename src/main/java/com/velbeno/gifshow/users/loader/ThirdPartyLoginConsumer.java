/*
 * Handles a successful third-party login response. It dismisses the progress dialog, remembers the
 * login platform and starts phone binding when required. It then completes the login, finishes the
 * activity with RESULT_OK and logs a bind event with the platform type. The constructor captures
 * everything accept needs, so the consumer can be passed straight to a subscribe call.
 */
package com.velbeno.gifshow.users.loader;

import android.app.Activity;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.log.PageLifecycleListener;
import com.velbeno.gifshow.model.response.LoginUserResponse;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.gifshow.util.LoginViewTypeMapper;
import com.velbeno.gifshow.util.NamedItemProvider;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.functions.Consumer;

final class ThirdPartyLoginConsumer implements Consumer {
    private final ProgressFragment progressFragment;
    private final NamedItemProvider platformSource;
    private final String accountName;
    private final int loginType;
    private final GifshowActivity activity;
    private final PageLifecycleListener contentLogger;

    ThirdPartyLoginConsumer(
            ProgressFragment progressFragment, NamedItemProvider platformSource, String accountName,
            int loginType, GifshowActivity activity, PageLifecycleListener contentLogger) {

        this.progressFragment = progressFragment;
        this.platformSource = platformSource;
        this.accountName = accountName;
        this.loginType = loginType;
        this.activity = activity;
        this.contentLogger = contentLogger;
    }

    @Override
    public final void accept(Object o) {
        LoginUserResponse rsp = (LoginUserResponse) o;
        // Dismissed first, so the dialog is gone before the activity finishes below.
        progressFragment.dismiss();
        GifshowApplication.currentUser.isNewThirdPlatformUser();
        // Stores the platform that LoginViewTypeMapper derives from loginType as the last used
        // third platform.
        AppPreferences.setLastThirdPlatform(LoginViewTypeMapper.loginTypeForViewId(loginType));
        // When the server requires a bound phone, the bind-phone flow is launched with the
        // account-exception message. The method still goes on to complete the login and finish
        // this activity.
        if (rsp.mBindPhoneRequired) {
            ImplRegistry.getInstance(LoginPlugin.class)
                    .buildBindPhoneLauncher(activity, false, true,
                            activity.getString(R.string.account_exception_content), false,
                            true, null, 11).start();
        }
        LoginHelper.onLoginSuccess(rsp);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        // The page logger's content package gets a ThirdPartyBindPackage carrying the platform
        // type. The event is logged with 5 for a new third-platform user and 6 otherwise.
        ClientContent.ContentPackage contentPackage = contentLogger.getContentPackage();
        int platform = platformSource.getType();
        ClientContent.ThirdPartyBindPackage bindPackage = new ClientContent.ThirdPartyBindPackage();
        bindPackage.platform = platform;
        contentPackage.thirdPartyBindPackage = bindPackage;
        LoginHelper.logLoginEvent(contentPackage,
                rsp != null && rsp.mIsNewThirdPlatformUser ? 5 : 6);
    }
}
