/*
 * Base class for an account platform. Subclasses supply login state, tokens, names, ids and
 * availability, and the constructor gives every instance an application context and a private
 * SharedPreferences store. getForwardObject packs a platform's credentials into a JSON object.
 */
package com.velbeno.gifshow.account.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.page.router.ActivityResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AccountPlatform {
    public static JSONObject getForwardObject(@android.support.annotation.NonNull AccountPlatform platform) {
        JSONObject jsonObject = new JSONObject();
        try {
            String name = platform.getName();
            jsonObject.put("platform", platform.getName().contains("") ? "" : name);
            jsonObject.put("access_token", platform.getToken());
            jsonObject.put("open_id", platform.getOpenId());
            // access_token_secret is added only when the platform returns a non-empty secret.
            if (!TextUtils.isEmpty(platform.getTokenSecret())) {
                jsonObject.put("access_token_secret", platform.getTokenSecret());
            }
        } catch (JSONException e) {
        }
        // A JSONException is swallowed, so the object returned may be only partly filled.
        return jsonObject;
    }

    public SharedPreferences mPrefs;
    public Context mContext;

    public abstract boolean isLogined();

    public abstract void login(Context context, ActivityResultCallback callback);

    public abstract void logout();

    public abstract String getToken();

    public abstract String getName();

    public abstract String getDisplayName();

    public abstract int getPlatformId();

    public abstract String getOpenId();

    public abstract boolean isAvailable();

    /**
     * Subclasses that use a token secret override this.
     */
    public String getTokenSecret() {
        return "";
    }

    //父类构造函数，传入应用上下文
    public AccountPlatform(Context context) {
        // The application context is kept rather than the caller's, and a null context falls back
        // to the app-wide one.
        if (context != null) {
            mContext = context.getApplicationContext();
        } else {
            mContext = GifshowApplication.getAppContext();
        }
        mPrefs = mContext.getSharedPreferences("", Context.MODE_PRIVATE);
    }

    public String getRefreshToken() {
        return "";
    }
}
