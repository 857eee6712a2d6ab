package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.utility.impl.ImplRegistry;

/**
 * Opens the live room when a live stream card of a home list is tapped. The list's page type is
 * passed on as the live source.
 */
public class LiveStreamClickPresenter extends PresenterV2 {
    final int source;
    QPhoto photo;

    public LiveStreamClickPresenter(int source) {
        this.source = source;
    }

    @Override
    protected final void onBind() {
        // Cards that are not live streams get no click listener.
        if (this.photo == null || !this.photo.isLiveStream()) {
            getView().setOnClickListener(null);
            return;
        }
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(getActivity() instanceof GifshowActivity)) {
                    return;
                }
                ImplRegistry.getInstance(LivePlugin.class).startLivePlayActivityForResult(
                        (GifshowActivity) getActivity(), photo, null, source, 0, 1025);
            }
        });
    }
}
