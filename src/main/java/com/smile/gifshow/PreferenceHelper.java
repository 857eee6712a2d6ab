package com.smile.gifshow;

import android.content.Context;
import android.content.SharedPreferences;

import com.smile.gifshow.annotation.json.ReflectionHelper;

import java.lang.reflect.Type;

/**
 * The account that last logged in on this device, kept in the default preference file so that the
 * login screens can offer it again, and access to other named preference files.
 */
public final class PreferenceHelper {

    private static final SharedPreferences prefs =
            (SharedPreferences) ReflectionHelper.getPreferences("DefaultPreferenceHelper");

    private PreferenceHelper() {
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getLastLoginPhone() {
        return prefs.getString("last_login_phone", "");
    }

    public static void setLastLoginPhone(String phone) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("last_login_phone", phone);
        editor.apply();
    }

    public static String getLastLoginMail() {
        return prefs.getString("last_login_mail", "");
    }

    public static void setLastLoginMail(String mail) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("last_login_mail", mail);
        editor.apply();
    }

    /**
     * The phone if one is remembered, else the mail.
     */
    public static String getLastLoginAccount() {
        String phone = getLastLoginPhone();
        return phone.isEmpty() ? getLastLoginMail() : phone;
    }

    /**
     * -1 when the last login was by phone or mail, else the third-party platform type.
     */
    public static int getLastLoginPlatform() {
        return prefs.getInt("last_login_platform", -1);
    }

    public static void setLastLoginPlatformType(int platformType) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("last_login_platform", platformType);
        editor.apply();
    }

    /**
     * Parses "[]" while no avatar is stored.
     */
    public static <T> T getLastLoginUserAvatars(Type type) {
        return ReflectionHelper.fromJson(prefs.getString("last_login_user_avatars", "[]"), type);
    }

    public static boolean isForgetPasswordEnabled() {
        return prefs.getBoolean("forget_password_enabled", true);
    }
}
