/*
 * Wraps a single Intent in a public, reassignable field.
 */
package com.velbeno.gifshow.login.activity;

import android.content.Intent;

public final class IntentHolder {
    public Intent intent;
    public IntentHolder(Intent intent) {
        this.intent = intent;
    }
}
