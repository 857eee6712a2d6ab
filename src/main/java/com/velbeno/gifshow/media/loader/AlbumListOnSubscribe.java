package com.velbeno.gifshow.media.loader;

import com.velbeno.gifshow.AlbumCache;
import com.velbeno.gifshow.entity.AlbumInfo;
import com.velbeno.gifshow.entity.AlbumListResponse;
import com.velbeno.gifshow.entity.MediaItem;
import com.velbeno.gifshow.entity.SortableName;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Lists the device's photo albums (or video albums when videoOnly), each with its item count and
 * its first item as the cover, and emits them as one response.
 */
public class AlbumListOnSubscribe implements ObservableOnSubscribe<AlbumListResponse> {
    private final boolean mVideoOnly;

    public AlbumListOnSubscribe(boolean videoOnly) {
        this.mVideoOnly = videoOnly;
    }

    @Override
    public void subscribe(ObservableEmitter<AlbumListResponse> emitter) {
        AlbumCache<MediaItem> cache = mVideoOnly ? AlbumCache.getVideoAlbum() : AlbumCache.getPhotoAlbum();
        AlbumListResponse response = new AlbumListResponse();
        // An album's sort key is its folder name, initial its first file and order its count.
        for (SortableName album : cache.listAlbums(null)) {
            response.mAlbums.add(new AlbumInfo(album.sortKey, album.initial, album.order));
        }
        emitter.onNext(response);
        emitter.onComplete();
    }
}
