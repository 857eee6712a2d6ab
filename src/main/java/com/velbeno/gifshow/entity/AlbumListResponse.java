/*
 * mAlbums is final and filled in place; hasMore is always false, so a pager stops after this one
 * page.
 */
package com.velbeno.gifshow.entity;

import com.velbeno.gifshow.retrofit.page.PageResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * All the device's albums in one page.
 */
public class AlbumListResponse implements PageResponse<AlbumInfo> {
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
