/*
 * Declares a single bind method that takes a recycler page fragment and a photo.
 */
package com.velbeno.gifshow.live;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

public interface LiveCardBinder {
    void bind(BaseRecyclerFragment fragment, QPhoto photo);
}
