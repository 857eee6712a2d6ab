package com.velbeno.plugin.live.controller;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.smile.gifshow.AppPreferences;
import com.velbeno.plugin.gift.GiftBoxView;

/**
 * The red dot on the room's gift button: shown while the first-recharge badge is pending
 * (AppPreferences.isShowRechargeFirstTimeDot); the gift click hides it.
 */
public final class DotNotifyController {
    public final GiftBoxView giftBoxView;
    public final ImageView dotView;
    Fragment fragment;

    public DotNotifyController(GiftBoxView giftBoxView, ImageView dotView) {
        this.giftBoxView = giftBoxView;
        this.dotView = dotView;
    }

    public void bind(Fragment fragment) {
        this.fragment = fragment;
        if (dotView != null) {
            dotView.setVisibility(AppPreferences.isShowRechargeFirstTimeDot() ? View.VISIBLE : View.GONE);
        }
    }
}
