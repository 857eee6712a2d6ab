package com.velbeno.gifshow.entity;

import com.velbeno.gifshow.retrofit.page.Page2;

import java.util.ArrayList;
import java.util.List;

/**
 * All the device's albums in one page.
 */
public class AlbumListResponse implements Page2<AlbumInfo> {
    public final List<AlbumInfo> mAlbums = new ArrayList<>();

    @Override
    public List<AlbumInfo> getItems() {
        return mAlbums;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
