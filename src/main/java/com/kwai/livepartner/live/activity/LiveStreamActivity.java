package com.kwai.livepartner.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kwai.livepartner.LivePartnerPushSession;
import com.kwai.livepartner.live.fragment.LivePartnerPushFragment;
import com.kwai.livepartner.live.model.GameInfoV2;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.plugin.live.model.QLivePushConfig;

/**
 * Hosts the live control panel (LivePartnerPushFragment). The push service and its float
 * windows bring it back with extras that the fragment reads from the current intent on resume:
 * key_force_stop_push, key_normal_stop_push, key_live_too_long and key_send_red_packet.
 */
public class LiveStreamActivity extends SingleFragmentActivity {

    public static void start(Activity activity, QLivePushConfig pushConfig, String backgroundImage, GameInfoV2 game,
            LivePartnerPushSession.Type pushType, Intent resultData) {
        Intent intent = new Intent(activity, LiveStreamActivity.class);
        intent.putExtra("livePushConfig", pushConfig);
        intent.putExtra("background_image", backgroundImage);
        intent.putExtra("game", game);
        intent.putExtra("pushType", pushType);
        intent.putExtra("key_result_data", resultData);
        activity.startActivity(intent);
    }

    /**
     * Brings the panel back and opens the red packet dialog; liveClosed asks for the stop dialog
     * and forceStopPush stops the push at once.
     */
    public static void openRedPackPage(Context context, boolean liveClosed, boolean forceStopPush) {
        Intent intent = new Intent(context, LiveStreamActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_force_stop_push", forceStopPush);
        intent.putExtra("key_normal_stop_push", liveClosed);
        intent.putExtra("key_send_red_packet", true);
        context.startActivity(intent);
    }

    @Override
    public String getPageUrl() {
        return "ks://live_partner_push";
    }

    @Override
    protected Fragment createFragment() {
        LivePartnerPushFragment fragment = new LivePartnerPushFragment();
        Bundle extras = getIntent().getExtras();
        fragment.setArguments(extras == null ? new Bundle() : new Bundle(extras));
        return fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The panel reads the flags from the current intent when it resumes.
        setIntent(intent);
    }
}
