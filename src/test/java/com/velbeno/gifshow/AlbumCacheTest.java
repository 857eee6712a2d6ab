/*
 * Robolectric tests that register a content provider under the media store authority, fill its
 * static row lists, then read albums through AlbumCache. The first test checks which image rows
 * survive, their order and the all-photos cover. The second checks that the video album is still
 * listed when the photo-and-video cache is created a second time on the same application. The row
 * lists are static and outlive a test, so each test clears them before adding rows and then
 * registers the provider.
 */
package com.velbeno.gifshow;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.MediaItem;
import com.velbeno.gifshow.entity.SortableName;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The media picker's photo list comes from AlbumCache: it reads the device's media store, keeps
 * only image files that exist and are not empty, lists them newest first, and makes the newest
 * the cover of the "all photos" album.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumCacheTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The media store: the internal image and video tables hold the given rows, the external ones none. */
  public static class MediaStoreProvider extends ContentProvider {
    /**
     * Static because Robolectric creates the provider instance itself; the tests fill these lists
     * and the instance reads them at query time.
     */
    public static final List<Object[]> rows = new ArrayList<>();
    public static final List<Object[]> videoRows = new ArrayList<>();

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // Columns are whatever projection the caller asks for, and row values are matched by
      // position, so each row array must follow that projection's order and length (addRow throws
      // on a count mismatch).
      MatrixCursor cursor = new MatrixCursor(projection);
      // Only the internal image and video URIs get rows; external URIs and any other URI get an
      // empty cursor with the asked columns.
      if (uri.equals(MediaStore.Images.Media.INTERNAL_CONTENT_URI)) {
        for (Object[] row : rows) {
          cursor.addRow(row);
        }
      } else if (uri.equals(MediaStore.Video.Media.INTERNAL_CONTENT_URI)) {
        for (Object[] row : videoRows) {
          cursor.addRow(row);
        }
      }
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  /**
   * Creates a file of the given number of zero bytes in the per-test temporary folder and returns
   * its absolute path; newFile throws if the name was already used in this test.
   */
  private String file(String name, int bytes) throws Exception {
    File f = folder.newFile(name);
    try (FileOutputStream out = new FileOutputStream(f)) {
      out.write(new byte[bytes]);
    }
    return f.getAbsolutePath();
  }

  @Test
  public void photoListKeepsExistingImagesNewestFirst() throws Exception {
    String older = file("older.jpg", 10);
    String newer = file("newer.png", 10);
    MediaStoreProvider.rows.clear();
    // _id, data, date added (seconds), date taken (milliseconds)
    MediaStoreProvider.rows.add(new Object[] {1L, older, 100L, 100_000L});
    MediaStoreProvider.rows.add(new Object[] {2L, newer, 200L, 200_000L});
    // Rows 3 to 5 are each expected to be dropped: row 3 exists but has 0 bytes, row 4 is a text
    // file, and row 5 names a file that was never created, leaving 2 items.
    MediaStoreProvider.rows.add(new Object[] {3L, file("empty.jpg", 0), 300L, 300_000L});
    MediaStoreProvider.rows.add(new Object[] {4L, file("notes.txt", 10), 400L, 400_000L});
    MediaStoreProvider.rows.add(new Object[] {5L, folder.getRoot() + "/gone.jpg", 500L, 500_000L});
    // Registered after the rows are in place, under the media store authority, so the cache's
    // queries reach this provider.
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

    List<MediaItem> items = new ArrayList<>(AlbumCache.getPhotoAlbum().queryItems(null, null, null));

    assertEquals(2, items.size());
    // The newer file has date 200 against 100, so newest-first puts it at index 0.
    assertEquals(newer, items.get(0).path);
    // dateTaken is expected to carry the fourth column as is, in milliseconds.
    assertEquals(200_000L, items.get(0).dateTaken);
    assertEquals(older, items.get(1).path);
    assertEquals(newer, AlbumCache.getPhotoAlbum().getAllAlbum().initial);
  }

  /** The photo-and-video cache keeps its video album; after a restart that album still lists the videos. */
  @Test
  public void videoAlbumListsItsVideosAfterARestart() throws Exception {
    String clip = file("clip.mp4", 10);
    MediaStoreProvider.rows.clear();
    MediaStoreProvider.videoRows.clear();
    // _id, data, date added (seconds), duration (milliseconds)
    MediaStoreProvider.videoRows.add(new Object[] {7L, clip, 100L, 5_000L});
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    Context app = RuntimeEnvironment.getApplication();
    // The first instance's query is what lets the video album be kept; the restarted instance
    // below lists albums without querying first.
    new AlbumCache.PhotoVideoAlbum(app).queryItems(null, null, null);

    AlbumCache.PhotoVideoAlbum restarted = new AlbumCache.PhotoVideoAlbum(app);
    List<SortableName> albums = restarted.listAlbums(null);

    assertEquals(1, albums.size());
    assertEquals(app.getString(R.string.video), albums.get(0).sortKey);
    // The album's text is passed back as the album to query.
    List<MediaItem> items = new ArrayList<>(restarted.queryItems(albums.get(0).text, null, null));
    assertEquals(1, items.size());
    assertEquals(clip, items.get(0).path);
  }
}
