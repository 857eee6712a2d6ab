/*
 * Acts on a live-stream status response for the live-auth entry: it closes the presenter's loading
 * indicator, parses the status, routes the user by it, then stores the parsed status in app
 * settings. AVAILABLE opens the push home screen through the live-partner plugin and logs a click
 * event, HIDDEN opens the real-name web page, and any other status shows an authority-abnormal
 * toast.
 */
package com.velbeno.gifshow.settings.entry;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.response.LiveStreamStatusResponse;
import com.velbeno.gifshow.plugin.impl.live.LiveStreamStatus;
import com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.functions.Consumer;

final class LiveStreamStatusConsumer implements Consumer {
    private final LiveAuthItem.LiveAuthPresenter presenter;

    LiveStreamStatusConsumer(LiveAuthItem.LiveAuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        WebViewActivity.Builder createBuilderForKey;
        LiveStreamStatusResponse liveStreamStatusResponse = (LiveStreamStatusResponse) obj;
        this.presenter.dismissLoading();
        LiveStreamStatus parseFrom = LiveStreamStatus.parseFrom(liveStreamStatusResponse.mStatus);
        GifshowActivity gifshowActivity = (GifshowActivity) this.presenter.adapter.getActivity();
        // With no host activity no screen or toast is shown, but the status is still saved at the
        // end.
        if (gifshowActivity != null) {
            if (parseFrom == LiveStreamStatus.AVAILABLE) {
                ImplRegistry.getInstance(LivepartnerPlugin.class).startPushHomeActivity(gifshowActivity);
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                elementPackage.action = 30729;
                elementPackage.name = "CLICK_GAMEZONE_LIVE_ENTRY_BUTTON";
                elementPackage.type = 1;
                ClientLogger.logClickEvent(1, elementPackage, null);
            } else if (parseFrom == LiveStreamStatus.HIDDEN) {
                // The builder is keyed by a page path and given an in-app page URI before the
                // intent is built and started.
                createBuilderForKey = WebViewActivity.createBuilderForKey(gifshowActivity, "app/live-purview");
                createBuilderForKey.pageUri = "ks://live_realname";
                gifshowActivity.startActivity(createBuilderForKey.build());
            } else {
                ToastUtil.alert(R.string.live_authority_abnormal, new Object[0]);
            }
        }
        // The status is parsed a second time from the same mStatus value rather than reusing
        // parseFrom.
        AppSettings.setLiveStreamStatus(LiveStreamStatus.parseFrom(liveStreamStatusResponse.mStatus));
    }
}
