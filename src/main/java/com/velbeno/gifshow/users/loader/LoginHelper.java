/*
 * Builds and sends the signed login requests: third-party platform, SMS code, phone and password,
 * password reset, and multi-account token login. Each request goes through signRequest, which adds
 * a timestamp signed with the key pair stored by fetchKeyPair, so the key must be fetched before a
 * request is built for it to be signed. Responses are unwrapped by ResponseMapper and saved by a
 * success consumer through saveLoginUser; third-party logins also retry through
 * LoginErrorRetryMapper. Static helpers map login buttons to platforms, log login events and run
 * the app-wide refresh after a login.
 */
package com.velbeno.gifshow.users.loader;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncExecutor;
import com.smile.gifshow.AppPreferences;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.LoginPlatforms;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.activity.LoginUtils;
import com.velbeno.gifshow.events.LoginEvent;
import com.velbeno.gifshow.experiment.ExperimentManager;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.model.response.LoginUserResponse;
import com.velbeno.gifshow.notify.NotifyManager;
import com.velbeno.gifshow.operations.OperationsRunner;
import com.velbeno.gifshow.plugin.impl.authorize.AuthorizePlugin;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.push.PushManager;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.config.ConfigHelper;
import com.velbeno.gifshow.util.log.LeaveApplicationTracker;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class LoginHelper {
    /**
     * Null when built with the no-arg constructor. It is passed to LoginErrorRetryMapper, where an
     * activity that is not a GifshowActivity makes phone verification fail at once.
     */
    private Activity activity;
    /**
     * Logged out by the login error handling after a server error code other than 1190, or when
     * phone verification does not end with RESULT_OK.
     */
    private AccountPlatform accountPlatform;
    /**
     * Written by KeyPairConsumer. It stays null until a key is generated, and while it is null
     * signRequest adds no signature.
     */
    KeyPair keyPair;
    /**
     * Set by KeyErrorConsumer after a failed generation; from then on fetchKeyPair no longer
     * tries.
     */
    boolean keyUnavailable;

    /**
     * Called with the platform once its sign-in has completed, as AccountLoginResultCallback does.
     */
    public interface LoginCallback {
        void onAccountSelected(AccountPlatform accountPlatform);
    }

    public LoginHelper() {
    }

    public LoginHelper(Activity activity, AccountPlatform accountPlatform) {
        this.activity = activity;
        this.accountPlatform = accountPlatform;
    }

    /**
     * Fetches or reuses the key pair first, then hands it to ThirdPlatformLoginMapper together
     * with the credentials. A failed first key generation fails this stream.
     */
    public final Observable<LoginUserResponse> loginWithKeyPair(@NonNull String platform, @NonNull String accessToken, String refreshToken, String actRef, String tokenSecret, String openId) {
        return fetchKeyPair().flatMap(new ThirdPlatformLoginMapper(this, openId, platform, actRef, accessToken, refreshToken, tokenSecret));
    }

    /**
     * Sends the third-party login. A null openId is reported to Bugly, but the request still goes
     * out with an empty open_id. On success the user is saved and the platform recorded before
     * subscribers see the response, and the QQ friend sync runs after them. Errors go through
     * LoginErrorRetryMapper, which may retry after phone verification.
     */
    final ObservableSource loginThirdPlatform(String openId, @NonNull String platform, String actRef, @NonNull String accessToken, String refreshToken, String tokenSecret) {
        if (openId == null) {
            Bugly.postCatchedException(new IllegalArgumentException("openId is null:" + platform + "\n" + actRef + "\n"));
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("platform", platform);
        hashMap.put("access_token", accessToken);
        // Optional values become empty strings so that each key is sent; platform and access_token
        // are put as given.
        hashMap.put("refresh_token", nullToEmpty(refreshToken));
        hashMap.put("access_token_secret", nullToEmpty(tokenSecret));
        hashMap.put("open_id", nullToEmpty(openId));
        hashMap.put("act_ref", nullToEmpty(actRef));
        signRequest(hashMap);
        // retryWhen resubscribes to the request built here, with the parameters already put in
        // this map.
        return GifshowApplication.getHttpsService().thirdPlatformLogin(hashMap).map(new ResponseMapper<>()).doOnNext(new ThirdPartyLoginSuccessConsumer(this, platform)).doAfterNext(new ThirdPartyStatsConsumer(platform, accessToken, openId)).retryWhen(new LoginErrorRetryMapper(this.activity, this.accountPlatform));
    }

    private static String nullToEmpty(String value) {
        if (value != null) {
            return value;
        }
        return "";
    }

    /**
     * Logs in with an SMS code. An empty or null country code falls back to "+86", so ("1234", "",
     * "5550100", 155) sends mobileCountryCode "+86". On success the user is saved through
     * VerifyCodeSuccessConsumer.
     */
    final ObservableSource verifyCodeLogin2(String code, String countryCode, String mobile, int type) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("code", code);
        String countryCodeKey = "mobileCountryCode";
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "+86";
        }
        hashMap.put(countryCodeKey, countryCode);
        hashMap.put("mobile", mobile);
        hashMap.put("type", String.valueOf(type));
        signRequest(hashMap);
        return GifshowApplication.getHttpsService().verifyCodeLogin(hashMap).map(new ResponseMapper<>()).doOnNext(new VerifyCodeSuccessConsumer(this));
    }

    /**
     * Logs in with phone and password. The password is sent as its lowercase hex SHA-256 digest,
     * and the country code defaults to "+86" as in verifyCodeLogin2.
     */
    final ObservableSource phoneLogin2(String countryCode, String mobile, String password) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("mobileCountryCode", TextUtils.isEmpty(countryCode) ? "+86" : countryCode);
        hashMap.put("mobile", mobile);
        hashMap.put("password", org.apache.commons.codec.digest.DigestUtils.sha256Hex(password));
        signRequest(hashMap);
        return GifshowApplication.getHttpsService().phoneLogin(hashMap).map(new ResponseMapper<>()).doOnNext(new VerifyCodeSuccessConsumer(this));
    }

    /**
     * Resets the password with a verification code, hashing the new password the same way as
     * phoneLogin2. The response is saved as the current user by ResetPasswordSuccessConsumer.
     */
    final ObservableSource resetPassword2(String code, String password) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("code", code);
        hashMap.put("password", org.apache.commons.codec.digest.DigestUtils.sha256Hex(password));
        signRequest(hashMap);
        return GifshowApplication.getHttpsService().resetPassword(hashMap).map(new ResponseMapper<>()).doOnNext(new ResetPasswordSuccessConsumer(this));
    }

    public final Observable<KeyPair> fetchKeyPair() {
        // A stored key pair is reused. After a failure, no new attempt is made on this instance:
        // an empty pair stands in, and signRequest, which reads the field, leaves the request unsigned.
        if (this.keyPair != null || this.keyUnavailable) {
            return Observable.just(this.keyPair != null ? this.keyPair : new KeyPair(null, null));
        }
        // The first call generates a pair. doOnError only records the failure, so this subscriber
        // still gets the error, while later calls get the empty pair.
        return LoginUtils.generateKeyPair().doOnNext(new KeyPairConsumer(this)).doOnError(new KeyErrorConsumer(this));
    }

    // Adds the current time and its signature with the private key, if a key pair is available.
    private void signRequest(Map<String, String> map) {
        if (this.keyPair != null) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            map.put("raw", timestamp);
            try {
                // If signing throws, the request keeps raw but goes out without secret, and the
                // exception is only printed.
                map.put("secret", LoginUtils.sign(this.keyPair.getPrivate(), timestamp));
            } catch (InvalidKeyException | NoSuchAlgorithmException | UnsupportedEncodingException | SignatureException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Copies the tokens and profile of a login response into currentUser in one edit;
     * loginUserResponse and its mUserInfo must not be null. The avatar and background URL arrays
     * are stored as JSON text.
     */
    static void saveLoginUser(LoginUserResponse loginUserResponse) {
        GifshowApplication.currentUser.startEdit().setToken(loginUserResponse.mToken).setSecurityToken(loginUserResponse.mSecurityToken).setTokenClientSalt(loginUserResponse.mTokenClientSalt).setPassToken(loginUserResponse.mPassToken).setSid(loginUserResponse.mSid).setId(loginUserResponse.mUserInfo.mId).setKwaiId(loginUserResponse.mUserInfo.mKwaiId).setName(loginUserResponse.mUserInfo.mName).setSex(loginUserResponse.mUserInfo.mSex).setAvatar(loginUserResponse.mUserInfo.mHeadUrl).setAvatars(ApiGsonConfig.typeAdaptedGson.toJson(loginUserResponse.mUserInfo.mHeadUrls)).setBackground(loginUserResponse.mUserInfo.mProfileBgUrl).setBackgrounds(ApiGsonConfig.typeAdaptedGson.toJson(loginUserResponse.mUserInfo.mProfileBgUrls)).commitChanges();
    }

    /**
     * Maps a login button's view id to a new platform instance. Unknown ids return null, and so
     * does the Twitter button while foreign-app login is disabled; only Twitter checks that
     * setting. QQ comes from AuthorizePlugin instead of LoginPlatforms.
     */
    public static AccountPlatform findPlatformByViewId(Context context, int viewId) {
        AccountPlatform accountPlatform = null;
        boolean isDisableForeignAppLogin = AppPreferences.isDisableForeignAppLogin();
        if (viewId == R.id.twitter_login_view) {
            if (!isDisableForeignAppLogin) {
                return LoginPlatforms.createPlatform(R.id.login_platform_id_twitter, context);
            }
        } else if (viewId == R.id.kakao_login_view) {
            return LoginPlatforms.createPlatform(R.id.login_platform_id_kakao, context);
        } else {
            if (viewId == R.id.vk_login_view) {
                return LoginPlatforms.createPlatform(R.id.login_platform_id_vk, context);
            }
            if (viewId == R.id.wechat_login_view) {
                return LoginPlatforms.createPlatform(R.id.login_platform_id_wechat, context);
            }
            if (viewId == R.id.qq_login_view) {
                return ImplRegistry.getInstance(AuthorizePlugin.class).newTencentLoginPlatform(context);
            }
            if (viewId == R.id.line_login_view) {
                return LoginPlatforms.createPlatform(R.id.login_platform_id_line, context);
            }
            if (viewId == R.id.kwai_login_view) {
                return LoginPlatforms.createPlatform(R.id.login_platform_id_kwai, context);
            }
        }
        return accountPlatform;
    }

    /**
     * Logs a task event with the given action and content, always with the same event kind and
     * page type.
     */
    public static void logLoginEvent(ClientContent.ContentPackage contentPackage, int action) {
        LogPackages.ContentEventInfo eventInfo = LogPackages.ContentEventInfo.of(7, action);
        LogManager logManager = GifshowApplication.getLogManager();
        eventInfo.pageType = 11;
        eventInfo.contentPackage = contentPackage;
        logManager.logTaskEvent(eventInfo);
    }

    /**
     * Fills the caller's map in place with userId, type 155 and the signature, so the caller's map
     * ends up holding these keys too.
     */
    final ObservableSource tokenLogin2(Map map, String userId) {
        map.put("userId", userId);
        map.put("type", String.valueOf(155));
        signRequest(map);
        return GifshowApplication.getHttpsService().tokenLogin(map).map(new ResponseMapper<>()).doOnNext(new TokenLoginSuccessConsumer(this));
    }

    /**
     * Runs after a successful login. It starts background operations, re-registers push tokens,
     * refreshes keys, experiments, config and payment, fetches the live auth status, posts
     * LoginEvent and clears notifications. A null response, or one without user info, only skips
     * saving the last head URLs.
     */
    public static void onLoginSuccess(LoginUserResponse loginUserResponse) {
        AsyncExecutor.submit(new OperationsRunner());
        PushManager.Holder.getInstance().registerCachedTokens();
        ImplRegistry.getInstance(LeaveApplicationTracker.class).refreshEncryptKey();
        GifshowApplication.getApiService().liveAuthStatus().map(new ResponseMapper<>()).subscribe(LiveStatusConsumer.INSTANCE, Functions.emptyConsumer());
        ExperimentManager.getInstance().refresh(true);
        // With no logged-in user id stored, the three bind-phone tips, indices 0 to 2, are marked
        // as shown.
        if (TextUtils.isEmpty(AppSettings.getLoggedInUserId())) {
            int i = 0;
            while (i < 3) {
                AppSettings.markBindPhoneTipsShown(i);
                i++;
            }
        }
        ImplRegistry.getInstance(LivePlugin.class).initGifStore();
        ConfigHelper.refreshConfig();
        EventBus.getDefault().post(new LoginEvent());
        GifshowApplication.getPayment().refresh();
        ExceptionHandler.reloginEnabled = true;
        AppPreferences.markFirstLoginDone();
        if (!(loginUserResponse == null || loginUserResponse.mUserInfo == null)) {
            AppPreferences.setLastUserHeadUrls(Arrays.asList(loginUserResponse.mUserInfo.mHeadUrls));
        }
        NotifyManager.getInstance().clearAll();
    }

    /** Told which platform account the one-key login goes on with. */
    public interface OnAccountSelectedListener {
        void onAccountSelected(AccountPlatform account);
    }

    /**
     * One-key login with the last used platform: a platform still signed in goes on at once;
     * otherwise it signs in first and goes on only if that worked.
     */
    public static void chooseAccount(Activity activity, final AccountPlatform account, final OnAccountSelectedListener listener) {
        if (account.isLogined()) {
            listener.onAccountSelected(account);
            return;
        }
        // The callback ignores resultCode and checks isLogined again, so a cancelled or failed
        // sign-in ends without calling the listener.
        account.login(activity, (requestCode, resultCode, data) -> {
            if (account.isLogined()) {
                listener.onAccountSelected(account);
            }
        });
    }

    /** Logs in the account userId of a phone shared by several, with the passToken params carry. */
    public final Observable<LoginUserResponse> tokenLogin(Map<String, String> params, String userId) {
        // Wraps the source from tokenLogin2 as an Observable; tokenLogin2 changes the params map
        // in place.
        return Observable.wrap((ObservableSource<LoginUserResponse>) tokenLogin2(params, userId));
    }
}
