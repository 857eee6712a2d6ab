/*
 * Shared stateless touch listener; its consume-or-pass decision comes entirely from
 * GiftBoxView.isAlwaysEnabled().
 */
package com.velbeno.plugin.gift;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    static final View.OnTouchListener consumeTouchListener = new ConsumeTouchListener();
    private ConsumeTouchListener() {}

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return GiftBoxView.isAlwaysEnabled();
    }
}
