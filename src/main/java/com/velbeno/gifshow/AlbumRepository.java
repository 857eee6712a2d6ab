package com.velbeno.gifshow;

import com.velbeno.gifshow.entity.AlbumInfo;
import com.velbeno.gifshow.entity.MediaItem;
import com.velbeno.gifshow.entity.SortableName;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The photo albums the pickers show, over the photo album cache: the default album holds every
 * photo, any other album the photos of the folder it is named after.
 */
public final class AlbumRepository {
  private static final AlbumRepository sInstance = new AlbumRepository();

  public static AlbumRepository getInstance() {
    return sInstance;
  }

  /** The album of all photos: the cache's aggregate entry. */
  public AlbumInfo getDefaultAlbum() {
    SortableName all = AlbumCache.getPhotoAlbum().getAllAlbum();
    return new AlbumInfo(all.sortKey, all.initial, all.order);
  }

  /** The album's photos, newest first (a disk scan: call it off the main thread). */
  public List<MediaItem> getPhotos(AlbumInfo album) {
    Collection<MediaItem> items = AlbumCache.getPhotoAlbum().queryItems(null, null, null);
    List<MediaItem> photos = new ArrayList<>();
    String all = AlbumCache.getPhotoAlbum().getAllAlbum().sortKey;
    for (MediaItem item : items) {
      File folder = new File(item.path).getParentFile();
      if (album == null || album.name == null || album.name.equals(all)
          || folder != null && album.name.equals(folder.getName())) {
        photos.add(item);
      }
    }
    return photos;
  }
}
