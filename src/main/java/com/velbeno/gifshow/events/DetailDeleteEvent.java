package com.velbeno.gifshow.events;

import com.velbeno.gifshow.entity.QPhoto;

/**
 * Posted on the default EventBus after a detail page dropped its photo, so feeds remove it too.
 */
public class DetailDeleteEvent {
    public final QPhoto photo;

    public DetailDeleteEvent(QPhoto photo) {
        this.photo = photo;
    }
}
