/*
 * Click handler for a live stream item. When the presenter's photo has a non-empty live stream id,
 * it logs the click and opens live playback through the LivePlugin implementation from
 * ImplRegistry, using the presenter's activity cast to GifshowActivity.
 */
package com.velbeno.gifshow.gamelive.presenter;

import android.text.TextUtils;
import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.utility.impl.ImplRegistry;

final class LiveStreamItemClickListener implements View.OnClickListener {

    private final LiveStreamItemPresenter presenter;

    LiveStreamItemClickListener(LiveStreamItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        LiveStreamItemPresenter p = presenter;
        // photo is read at click time, so a photo cleared by the binder's accept turns the click
        // into a no-op.
        if(p.photo == null || TextUtils.isEmpty(p.photo.getLiveStreamId())) return;
        GameZoneLogger.logLiveStreamClick(p.photo, "liveStreamItem");
        ImplRegistry.getInstance(LivePlugin.class)
                .startLivePlayActivityForResult((GifshowActivity) p.getActivity(),p.photo,null,0,8,-1);
    }
}
