/*
 * An immutable event pairing a photo with an int index and a boolean flag; the constructor takes
 * the flag before the photo.
 */
package com.velbeno.gifshow.detail.event;

import com.velbeno.gifshow.entity.QPhoto;

public final class PhotoPositionEvent {
    public final int index;
    public final QPhoto photo;
    public final boolean flag;

    public PhotoPositionEvent(int index, boolean flag, QPhoto photo) {
        this.index = index;
        this.flag = flag;
        this.photo = photo;
    }
}
