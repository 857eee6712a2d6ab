package com.velbeno.gifshow.detail.slideplay;

import java.util.List;

/**
 * A page list whose items are not all photos: picks out of a list of its items the photos that
 * the slide-play pages can show.
 */
public interface SlidePlayPhotoConverter {
    List extractPhotos(Object items);
}
