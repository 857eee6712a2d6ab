/*
 * Turns a photo into player params and remembers the photo last used for that.
 */
package com.velbeno.gifshow.player;

import com.velbeno.gifshow.entity.QPhoto;

public interface PhotoSource {
    PlayerParams createParams(QPhoto photo);

    QPhoto getPhoto();
}
