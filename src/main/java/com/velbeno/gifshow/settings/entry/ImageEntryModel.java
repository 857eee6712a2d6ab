/*
 * Entry model that adds a list of image CDN URLs to the shared entry fields.
 */
package com.velbeno.gifshow.settings.entry;

import com.velbeno.gifshow.model.CDNUrl;

import java.util.List;

public final class ImageEntryModel extends EntryModel {
    protected List<CDNUrl> imageUrls;
}
