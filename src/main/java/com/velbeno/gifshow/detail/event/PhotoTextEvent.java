/*
 * A mutable event pairing a photo with a text string; both fields can be reassigned.
 */
package com.velbeno.gifshow.detail.event;

import com.velbeno.gifshow.entity.QPhoto;

public final class PhotoTextEvent {
    public QPhoto photo;
    public String text;

    public PhotoTextEvent(QPhoto photo, String text) {
        this.photo = photo;
        this.text = text;
    }
}
