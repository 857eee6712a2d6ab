/*
 * Stateless singleton photo-log listener: it ignores the log source and passes each photo and its
 * int argument to the search item holder's click report.
 */
package com.velbeno.plugin.search.adapter;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;

final class DefaultPhotoClickListener implements PhotoLogCallbacks.PhotoLogListener {
    static final PhotoLogCallbacks.PhotoLogListener INSTANCE = new DefaultPhotoClickListener();

    private DefaultPhotoClickListener() {
    }

    @Override
    public final void log(QPhoto qPhoto, String logSource, int i) {
        SearchItemAdapter.ItemViewHolder.reportPhotoClick(qPhoto, i);
    }
}
