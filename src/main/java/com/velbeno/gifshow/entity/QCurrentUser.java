package com.velbeno.gifshow.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.response.TokenResponse;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.multipart.MultipartParts;
import com.velbeno.utility.impl.ImplRegistry;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The user of this device and their login state (tokens), kept in its own preferences file.
 * Changes go through startEdit() ... commitChanges(), which writes them in one go.
 */
public class QCurrentUser extends QUser {
    private static final long serialVersionUID = 2389283458962612382L;

    static final String PREFS_NAME = "gifshow_current_user";

    private static final Gson GSON = new Gson();

    private static QCurrentUser sInstance;

    private final transient SharedPreferences mPrefs;
    private transient SharedPreferences.Editor mEditor;

    private String mToken;
    private String mSecurityToken;
    private String mTokenClientSalt;
    private String mPassToken;
    private String mSid;
    private String mWechatOpenId;
    private String mBackground;
    private String mBackgrounds;
    private boolean mNewThirdPlatformUser;
    private boolean mPrivateLocation;
    private boolean mPrivateNews;
    private boolean mAutoSaveToLocal;
    private final transient Set<String> mLiveRedPackRainRequestingToken = new HashSet<>();

    public QCurrentUser(Context context) {
        this.mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        load();
        sInstance = this;
    }

    /**
     * The current user made last (the one the app holds), or null before the app made one.
     */
    public static QCurrentUser me() {
        return sInstance;
    }

    private void load() {
        this.mId = this.mPrefs.getString("id", "0");
        this.mKwaiId = this.mPrefs.getString("kwai_id", null);
        this.mName = this.mPrefs.getString("name", null);
        this.mSex = this.mPrefs.getString("sex", "U");
        this.mText = this.mPrefs.getString("text", null);
        this.mAvatar = this.mPrefs.getString("avatar", null);
        this.mAvatars = GSON.fromJson(this.mPrefs.getString("avatars", "null"), CDNUrl[].class);
        this.mBackground = this.mPrefs.getString("background", null);
        this.mBackgrounds = this.mPrefs.getString("backgrounds", null);
        this.mPrivate = this.mPrefs.getBoolean("private_user", false);
        this.mVerified = this.mPrefs.getBoolean("verified", false);
        this.mToken = this.mPrefs.getString("token", null);
        this.mSecurityToken = this.mPrefs.getString("security_token", null);
        this.mTokenClientSalt = this.mPrefs.getString("token_client_salt", null);
        this.mPassToken = this.mPrefs.getString("pass_token", null);
        this.mSid = this.mPrefs.getString("sid", null);
        this.mWechatOpenId = this.mPrefs.getString("wechat_open_id", null);
        this.mNewThirdPlatformUser = this.mPrefs.getBoolean("new_third_platform_user", false);
        this.mPrivateLocation = this.mPrefs.getBoolean("private_location", false);
        this.mPrivateNews = this.mPrefs.getBoolean("private_news", false);
        this.mAutoSaveToLocal = this.mPrefs.getBoolean("auto_save_to_local", false);
    }

    /**
     * Logged in: the server gave this device a token.
     */
    public boolean isLogined() {
        return this.mToken != null && this.mToken.length() > 0;
    }

    public String getToken() {
        return this.mToken;
    }

    public String getSecurityToken() {
        return this.mSecurityToken;
    }

    public String getTokenClientSalt() {
        return this.mTokenClientSalt;
    }

    public String getPassToken() {
        return this.mPassToken;
    }

    public String getSid() {
        return this.mSid;
    }

    public String getWechatOpenId() {
        return this.mWechatOpenId;
    }

    public boolean isWechatLogined() {
        return isLogined() && this.mWechatOpenId != null && this.mWechatOpenId.length() > 0;
    }

    public boolean isNewThirdPlatformUser() {
        return this.mNewThirdPlatformUser;
    }

    public String getBackground() {
        return this.mBackground;
    }

    public boolean isPrivateLocation() {
        return this.mPrivateLocation;
    }

    public boolean isPrivateNews() {
        return this.mPrivateNews;
    }

    public boolean isAutoSaveToLocal() {
        return this.mAutoSaveToLocal;
    }

    /**
     * Ids of the red pack rains this user is asking for now, so one rain is asked for once.
     */
    public Set<String> getLiveRedPackRainRequestingToken() {
        return this.mLiveRedPackRainRequestingToken;
    }

    /**
     * Begins a change; the setters below write into it and commitChanges() saves it.
     */
    public QCurrentUser startEdit() {
        if (this.mEditor == null) {
            this.mEditor = this.mPrefs.edit();
        }
        return this;
    }

    private SharedPreferences.Editor editor() {
        return startEdit().mEditor;
    }

    public void commitChanges() {
        if (this.mEditor != null) {
            this.mEditor.apply();
            this.mEditor = null;
        }
        notifyChanged();
    }

    public QCurrentUser setId(String id) {
        this.mId = id;
        editor().putString("id", id);
        return this;
    }

    public QCurrentUser setKwaiId(String kwaiId) {
        this.mKwaiId = kwaiId;
        editor().putString("kwai_id", kwaiId);
        return this;
    }

    public QCurrentUser setName(String name) {
        this.mName = name;
        editor().putString("name", name);
        return this;
    }

    public QCurrentUser setSex(String sex) {
        this.mSex = sex;
        editor().putString("sex", sex);
        return this;
    }

    @Override
    public QCurrentUser setText(String text) {
        this.mText = text;
        editor().putString("text", text);
        return this;
    }

    public QCurrentUser setAvatar(String avatar) {
        this.mAvatar = avatar;
        editor().putString("avatar", avatar);
        return this;
    }

    /**
     * The avatar urls as the JSON array of CDN urls the server sent.
     */
    public QCurrentUser setAvatars(String avatarsJson) {
        this.mAvatars = GSON.fromJson(avatarsJson == null ? "null" : avatarsJson, CDNUrl[].class);
        editor().putString("avatars", avatarsJson);
        return this;
    }

    public QCurrentUser setBackground(String background) {
        this.mBackground = background;
        editor().putString("background", background);
        return this;
    }

    public QCurrentUser setBackgrounds(String backgroundsJson) {
        this.mBackgrounds = backgroundsJson;
        editor().putString("backgrounds", backgroundsJson);
        return this;
    }

    public QCurrentUser setToken(String token) {
        this.mToken = token;
        editor().putString("token", token);
        return this;
    }

    public QCurrentUser setSecurityToken(String securityToken) {
        this.mSecurityToken = securityToken;
        editor().putString("security_token", securityToken);
        return this;
    }

    public QCurrentUser setTokenClientSalt(String salt) {
        this.mTokenClientSalt = salt;
        editor().putString("token_client_salt", salt);
        return this;
    }

    public QCurrentUser setPassToken(String passToken) {
        this.mPassToken = passToken;
        editor().putString("pass_token", passToken);
        return this;
    }

    public QCurrentUser setSid(String sid) {
        this.mSid = sid;
        editor().putString("sid", sid);
        return this;
    }

    public QCurrentUser setWechatOpenId(String openId) {
        this.mWechatOpenId = openId;
        editor().putString("wechat_open_id", openId);
        return this;
    }

    public QCurrentUser setIsNewThirdPartyPlatformUser(boolean newUser) {
        this.mNewThirdPlatformUser = newUser;
        editor().putBoolean("new_third_platform_user", newUser);
        return this;
    }

    public QCurrentUser setPrivateUser(boolean privateUser) {
        this.mPrivate = privateUser;
        editor().putBoolean("private_user", privateUser);
        return this;
    }

    public QCurrentUser setPrivateLocation(boolean privateLocation) {
        this.mPrivateLocation = privateLocation;
        editor().putBoolean("private_location", privateLocation);
        return this;
    }

    public QCurrentUser setPrivateNews(boolean privateNews) {
        this.mPrivateNews = privateNews;
        editor().putBoolean("private_news", privateNews);
        return this;
    }

    public QCurrentUser setAutoSaveToLocal(boolean autoSave) {
        this.mAutoSaveToLocal = autoSave;
        editor().putBoolean("auto_save_to_local", autoSave);
        return this;
    }

    /**
     * Keeps the session tokens another app's authorization was exchanged for.
     */
    public void saveTokenResponse(TokenResponse response) {
        startEdit().setToken(response.mToken).setSecurityToken(response.mSecurityToken)
                .setTokenClientSalt(response.mTokenClientSalt).setPassToken(response.mPassToken)
                .setSid(response.mSid).commitChanges();
    }

    /**
     * Forgets the user and every token on this device.
     */
    public void logout() {
        this.mPrefs.edit().clear().apply();
        this.mEditor = null;
        this.mLiveRedPackRainRequestingToken.clear();
        load();
        notifyChanged();
    }

    /**
     * Opens the login screen. source is the page asking, tag what the login is for, loginSource
     * and loginAction are logged with it; the callback gets the screen's result.
     */
    public void login(String source, String tag, int loginSource, String loginAction, Context context, ActivityResultCallback callback) {
        loginWithPhotoInfo(source, tag, null, loginSource, loginAction, context, callback);
    }

    public void login(String source, String tag, Context context, ActivityResultCallback callback) {
        login(source, tag, 0, null, context, callback);
    }

    /** As login, for an action on the given photo, which the login screen is told of. */
    public void loginWithPhotoInfo(String source, String tag, QPhoto photo, int loginSource, String loginAction, Context context, ActivityResultCallback callback) {
        ImplRegistry.getInstance(LoginPlugin.class)
            .buildLoginLauncher(context, source, tag, loginSource, loginAction, photo, null, null, callback)
            .start();
    }

    public void loginWithPhotoInfo(String source, String tag, QPhoto photo, Context context, ActivityResultCallback callback) {
        loginWithPhotoInfo(source, tag, photo, 0, null, context, callback);
    }

    /** As login, but as a dialog over the activity instead of a new screen. */
    public void loginDialog(String source, String tag, int loginSource, String loginAction, FragmentActivity activity, ActivityResultCallback callback) {
        ImplRegistry.getInstance(LoginPlugin.class)
            .buildLoginDialog(activity, source, tag, loginSource, loginAction, null, null, null, callback);
    }

    /** Opens login for an action on the given user (e.g. messaging them from their profile). */
    public void loginWithUserInfo(String source, String tag, int loginSource, String loginAction, QUser user, Context context, ActivityResultCallback callback) {
        ImplRegistry.getInstance(LoginPlugin.class)
            .buildLoginLauncher(context, source, tag, loginSource, loginAction, null, user, null, callback)
            .start();
    }

    /**
     * Signs up with a phone number, the code sent to it and a password (sent hashed). On success
     * the new user and its tokens are kept here before onSuccess gets the reply.
     */
    public void signupWithPhone(String password, String countryCode, String phone, String code,
            io.reactivex.functions.Consumer onSuccess, io.reactivex.functions.Consumer onError) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("mobileCountryCode", countryCode);
        params.put("mobile", phone);
        params.put("mobileCode", code);
        params.put("password", org.apache.commons.codec.digest.DigestUtils.sha256Hex(password));
        com.velbeno.gifshow.GifshowApplication.getHttpsService().registerByPhone(params)
            .map(new com.velbeno.retrofit.function.ResponseMapper<com.velbeno.gifshow.model.response.RegisterUserResponse>())
            .doOnNext(response -> {
                QCurrentUser edit = startEdit().setToken(response.mToken)
                    .setTokenClientSalt(response.mTokenClientSalt).setPassToken(response.mPassToken)
                    .setSid(response.mSid);
                if (response.mUserInfo != null) {
                    edit.setId(response.mUserInfo.mId).setKwaiId(response.mUserInfo.mKwaiId)
                        .setName(response.mUserInfo.mName).setSex(response.mUserInfo.mSex)
                        .setAvatar(response.mUserInfo.mHeadUrl);
                }
                edit.commitChanges();
            })
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(onSuccess, onError);
    }

    /**
     * Uploads the picture as the new avatar (blocking; run it off the main thread) and keeps the
     * avatar urls the server answers with.
     */
    public void changeAvatar(File avatarFile) {
        UserInfo info = GameLiveServices.liveService()
                .modifyUserPartMultipart(MultipartParts.createFilePart("file", avatarFile))
                .map(new ResponseMapper<>()).blockingFirst();
        startEdit().setAvatar(info.mHeadUrl).setAvatars(GSON.toJson(info.mHeadUrls)).commitChanges();
    }

    /**
     * Pulls the logged-in user's privacy and saving settings from the server into the stored user
     * (blocking; run it off the main thread). Does nothing while logged out.
     */
    public static void synConfig() {
        QCurrentUser user = me();
        if (user == null || !user.isLogined()) {
            return;
        }
        UserSettingOption option = GifshowApplication.getApiService().getUserSettings()
                .map(new ResponseMapper<>()).blockingFirst();
        user.startEdit().setPrivateUser(option.isPrivacyUser).setPrivateLocation(option.isLocationHidden)
                .setPrivateNews(option.mIsPrivacyNews).setAutoSaveToLocal(option.mShouldAutoSaveToLocal).commitChanges();
    }
}
