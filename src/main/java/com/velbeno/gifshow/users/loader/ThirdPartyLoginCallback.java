/*
 * Starts the server login once a third-party platform account is chosen. It reads the platform's
 * credentials, shows a progress dialog and subscribes to LoginHelper.loginWithKeyPair. Success
 * goes to ThirdPartyLoginConsumer, which receives the dialog and the page context; failure only
 * dismisses the dialog through ProgressDismissConsumer.
 */
package com.velbeno.gifshow.users.loader;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.log.PageLifecycleListener;
import com.velbeno.gifshow.util.NamedItemProvider;

public final class ThirdPartyLoginCallback implements LoginHelper.LoginCallback {
    final GifshowActivity activity;
    final int loginType;
    final PageLifecycleListener listener;
    /**
     * Its name is passed as the actRef argument of the login.
     */
    final NamedItemProvider provider;

    public ThirdPartyLoginCallback(NamedItemProvider namedItemProvider, GifshowActivity gifshowActivity, PageLifecycleListener pageLifecycleListener, int loginType) {
        this.provider = namedItemProvider;
        this.activity = gifshowActivity;
        this.listener = pageLifecycleListener;
        this.loginType = loginType;
    }

    @Override
    public final void onAccountSelected(AccountPlatform accountPlatform) {
        NamedItemProvider namedItemProvider = this.provider;
        GifshowActivity gifshowActivity = this.activity;
        PageLifecycleListener pageLifecycleListener = this.listener;
        int loginType = this.loginType;
        String name = accountPlatform.getName();
        String token = accountPlatform.getToken();
        String refreshToken = accountPlatform.getRefreshToken();
        String openId = accountPlatform.getOpenId();
        accountPlatform.getName();
        ProgressFragment progressFragment = new ProgressFragment();
        progressFragment.setTitle(gifshowActivity.getString(R.string.processing_and_wait));
        progressFragment.show(gifshowActivity.getSupportFragmentManager(), "runner");
        // Argument order matters: the platform name goes in as platform, the token as accessToken,
        // the provider name as actRef and openId last. The LoginHelper gets the activity and
        // platform so that its error handling can log the platform out or open phone verification.
        new LoginHelper(gifshowActivity, accountPlatform).loginWithKeyPair(name, token, refreshToken, namedItemProvider.getName(), accountPlatform.getTokenSecret(), openId).subscribe(new ThirdPartyLoginConsumer(progressFragment, namedItemProvider, name, loginType, gifshowActivity, pageLifecycleListener), new ProgressDismissConsumer(progressFragment));
    }
}
