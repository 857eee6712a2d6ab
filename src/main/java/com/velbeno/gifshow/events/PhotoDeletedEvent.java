package com.velbeno.gifshow.events;

/** A photo was deleted; lists drop the item with this id. */
public class PhotoDeletedEvent {
    public final String photoId;

    public PhotoDeletedEvent(String photoId) {
        this.photoId = photoId;
    }
}
