package com.velbeno.gifshow.detail.presenter.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.event.PlayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Pauses the detail page's playback while a phone call rings or is under way, and resumes it when
 * the line goes idle again.
 */
public class PhotoPhoneCallPresenter extends PresenterV2 {
    Holder<Boolean> slidePlayEnabled;
    /**
     * Set when a call paused playback, so only the end of that call resumes it.
     */
    boolean mPausedByCall;
    private final BroadcastReceiver mPhoneStateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state) || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                if (!mPausedByCall) {
                    mPausedByCall = true;
                    EventBus.getDefault().post(new PlayEvent(PlayEvent.Status.PAUSE));
                }
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && mPausedByCall) {
                mPausedByCall = false;
                EventBus.getDefault().post(new PlayEvent(PlayEvent.Status.RESUME));
            }
        }
    };

    @Override
    protected final void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // From API 33 a receiver registered at run time must say whether other apps may reach it;
        // the phone state comes from the system, so it is exported.
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(this.mPhoneStateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getContext().registerReceiver(this.mPhoneStateReceiver, filter);
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(this.mPhoneStateReceiver);
    }
}
