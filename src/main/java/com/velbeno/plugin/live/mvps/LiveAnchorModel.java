package com.velbeno.plugin.live.mvps;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.plugin.live.LivePlayFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The basic context of one live room ("LIVE_BASIC_CONTEXT"): its fragment and the live photo
 * (whose author is the anchor). Presenters that outlive a bind register a listener, which is
 * dropped with the context.
 */
public class LiveAnchorModel {
    /** Marks what a presenter hands the context to keep while the room lives. */
    public interface LiveBasicContextListener {
    }

    public LivePlayFragment fragment;
    public QPhoto photo;
    final List<LiveBasicContextListener> basicContextListeners = new ArrayList<>();

    public LiveAnchorModel(LivePlayFragment fragment, QPhoto photo) {
        this.fragment = fragment;
        this.photo = photo;
    }

    public LivePlayFragment getFragment() {
        return fragment;
    }

    /** The anchor's user id. */
    public String getOwnerId() {
        return photo == null ? null : photo.getUserId();
    }

    public String getAnchorName() {
        return photo == null ? null : photo.getUserName();
    }

    public void addBasicContextListener(LiveBasicContextListener listener) {
        basicContextListeners.add(listener);
    }
}
