package com.velbeno.gifshow.events;

import com.velbeno.gifshow.entity.QPhoto;

/**
 * Posted on the default EventBus when a photo is taken off a detail page; type tells why
 * (6 blacklisted author, 7 removed by its owner, 5 visibility changed).
 */
public class DetailRemoveEvent {
    public final QPhoto photo;
    public final int type;

    public DetailRemoveEvent(QPhoto photo, int type) {
        this.photo = photo;
        this.type = type;
    }
}
