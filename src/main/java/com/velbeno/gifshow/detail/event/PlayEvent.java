package com.velbeno.gifshow.detail.event;

import com.velbeno.gifshow.entity.QPhoto;

/**
 * Asks the detail page's player (and its music) to pause or resume; presenters act only on the
 * event for their own photo. An event without a photo reaches no player.
 */
public class PlayEvent {
    public final QPhoto photo;
    public final Status status;

    public PlayEvent(QPhoto photo, Status status) {
        this.photo = photo;
        this.status = status;
    }

    public PlayEvent(Status status) {
        this(null, status);
    }

    public enum Status {
        PAUSE,
        RESUME,
        PLAY,
        STOP
    }
}
