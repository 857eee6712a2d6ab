/*
 * Reacts to changes in the selected photo's like state. It reports a search tag only when the
 * photo is currently liked and the host page asks for real click reporting.
 */
package com.velbeno.plugin.search.fragment;

import com.velbeno.plugin.search.SearchLogger;

import io.reactivex.functions.Consumer;

final class PhotoLikeConsumer implements Consumer {
    private final SearchResultHelper owner;

    PhotoLikeConsumer(SearchResultHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object dummy) {
        final SearchResultHelper owner = this.owner;
        // selectedPhoto is read when the change arrives, so a photo selected later is checked
        // instead of the one that was subscribed.
        if (owner.shouldReportClick() && owner.selectedPhoto != null) {
            if (owner.selectedPhoto.isLiked()) {
                SearchLogger.reportSearchTag(3, 5, owner.selectedPhoto.getPhotoId(),
                        SearchLogger.getPhotoUssid(owner.selectedPhoto));
            }
        }
    }
}
