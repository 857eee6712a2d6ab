/*
 * Tracks whether a WeChat payment hand-off is in progress, using activity creation and app
 * backgrounding. When an activity is created from a deep link that passes
 * DeepLinkHelper.isKwaiScheme and whose URL-decoded form contains "wechat", state becomes WECHAT
 * and the payment module is refreshed. If the app then goes to the background while in WECHAT, the
 * payment is refreshed again. The constructor registers the watcher with the default EventBus, and
 * the isRegistered guard avoids a duplicate registration.
 */
package com.velbeno.plugin.payment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.ActivityLifecycleAdapter;
import com.velbeno.gifshow.init.event.AppBackgroundEvent;
import com.velbeno.gifshow.util.DeepLinkHelper;
import com.velbeno.utility.NetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PaymentLifecycleWatcher extends ActivityLifecycleAdapter {
    public enum State {
        NONE(null),
        WECHAT("wechat");

        public String mSource;

        State(String source) {
            this.mSource = source;
        }
    }

    public State state;

    public PaymentLifecycleWatcher() {
        state = State.NONE;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        if (intent != null
                && intent.getData() != null
                && DeepLinkHelper.isKwaiScheme(intent.getData())
                && NetworkUtil.urlDecode(intent.getData().toString()).contains("wechat")) {
            state = State.WECHAT;
            GifshowApplication.getPayment().refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onBackground(AppBackgroundEvent event) {
        if (state == State.WECHAT) {
            state = State.NONE;
            GifshowApplication.getPayment().refresh();
        }
        // Every background event ends with state at NONE, whatever it was before.
        state = State.NONE;
    }
}
