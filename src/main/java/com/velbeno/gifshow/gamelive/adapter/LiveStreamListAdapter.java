/*
 * Shows live streams as rows, each with one item layout and a LiveStreamItemPresenter. The layout
 * type and display config are fixed at construction, while tag and title are public fields.
 * createBindState copies all four into a new LiveStreamItemParams, and that is how presenters
 * receive them.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.gamelive.model.QGameTag;
import com.velbeno.gifshow.gamelive.presenter.LiveStreamItemPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.TouchUtils;

public final class LiveStreamListAdapter extends RecyclerAdapter<QPhoto> {
    private final int layoutType;
    private final LiveStreamConfig config;

    /**
     * Read when createBindState runs, so a change reaches only bind states created afterwards.
     */
    public QGameTag tag;
    public String title;

    public LiveStreamListAdapter(int layoutType, LiveStreamConfig config) {
        super();
        this.layoutType = layoutType;
        this.config = config;
    }

    @Override
    public PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        return new PresenterViewHolder(TouchUtils.inflateView(parent, R.layout.list_item_game_live_item),
                new LiveStreamItemPresenter());
    }

    @Override
    public PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState bindState) {
        LiveStreamItemParams params = new LiveStreamItemParams();
        params.layoutType = layoutType;
        // Passed by reference: every item shares this config object, so a flag changed later is
        // seen by all of them.
        params.config = config;
        params.tag = tag;
        params.title = title;
        return params;
    }

    public static class LiveStreamItemParams extends PresenterViewHolder.BindState {
        int layoutType;
        LiveStreamConfig config;
        QGameTag tag;
        String title;
    }

    /**
     * All four flags start false until a caller sets them.
     */
    public static final class LiveStreamConfig {
        public boolean enableCover;
        public boolean enableBadge;
        public boolean enableTag;
        public boolean enableTitle;
    }
}
