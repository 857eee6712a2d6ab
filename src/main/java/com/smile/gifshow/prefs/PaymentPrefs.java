package com.smile.gifshow.prefs;

import android.content.SharedPreferences;

import com.smile.gifshow.annotation.json.ReflectionHelper;

/**
 * The pay providers the user last chose, by PayProvider constant name, so that the recharge and
 * withdraw lists preselect them.
 */
public final class PaymentPrefs {

    private static final SharedPreferences prefs =
            (SharedPreferences) ReflectionHelper.getPreferences("DefaultPreferenceHelper");

    private PaymentPrefs() {
    }

    /**
     * The provider of the last recharge; "" until one is paid through.
     */
    public static String getLastProvider() {
        return prefs.getString("last_pay_provider", "");
    }

    public static void setLastProvider(String provider) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("last_pay_provider", provider);
        editor.apply();
    }

    public static String getWithdrawProvider() {
        return prefs.getString("withdraw_provider", "");
    }
}
