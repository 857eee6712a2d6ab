package com.velbeno.gifshow.events;

import com.velbeno.gifshow.entity.QPhoto;

/** Posted when a photo opened in detail was removed there; lists drop it. */
public class DetailDeleteEvent {
    public final QPhoto photo;

    public DetailDeleteEvent(QPhoto photo) {
        this.photo = photo;
    }
}
