/*
 * Wraps an Intent in a package-visible field that code here reads directly.
 */
package com.velbeno.gifshow.settings.live;

import android.content.Intent;

public final class IntentHolder {
    Intent intent;

    public IntentHolder(Intent intent) {
        this.intent = intent;
    }
}
