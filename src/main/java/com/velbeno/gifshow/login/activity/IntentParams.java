/*
 * Reads launch options from a wrapped, non-null intent; isShowReturn yields true when show_return
 * is absent.
 */
package com.velbeno.gifshow.login.activity;

import android.content.Intent;

public final class IntentParams {
    public Intent intent;
    public IntentParams(Intent intent) { this.intent = intent; }
    public final boolean isShowReturn() { return intent.getBooleanExtra("show_return", true); }
}
