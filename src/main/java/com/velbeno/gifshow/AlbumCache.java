/*
 * Keeps per-directory counts of media files found through MediaStore, with one singleton per media
 * kind, each persisted in its own private SharedPreferences file. A scan in queryItems walks the
 * internal store and then, when storage is mounted, the external store. It keeps rows whose path
 * matches a media pattern, counts each kept file into an album (through addFile, or its own
 * counting in the combined cache), and finally saveToPrefs writes each album's first file path
 * with its count. On construction, and whenever albums is empty, loadFromPrefs rebuilds the albums
 * from those saved pairs, so listAlbums can answer without rescanning. allAlbum is the aggregate
 * node all these steps share: its initial holds a cover path and its order the total count.
 */
package com.velbeno.gifshow;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.ExifInterface;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.ItemKey;
import com.velbeno.gifshow.entity.MediaItem;
import com.velbeno.gifshow.entity.SortableName;
import com.velbeno.gifshow.util.BitmapUtil;
import com.velbeno.utility.ChannelCodeUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 使用这个类时要注意 所有设置了 task 的必须要在 task 取消后停止访问数据
 */
public abstract class AlbumCache<TOutput> {
  /**
   * Only the video, audio and combined scans call this, once per accepted item, on the scanning
   * thread and before the final sort.
   */
  public interface ItemListener<T> {
    void onItem(T item);
  }

  /**
   * Polled before each cursor row in queryMedia; returning true stops the row loop and makes
   * queryMedia return an empty list.
   */
  interface CancelCheck {
    boolean isCancelled();
  }

  /**
   * Eager singletons built when the class loads, each bound to the application context and loading
   * its saved albums at once.
   */
  private static PhotoAlbum photoAlbum = new PhotoAlbum(GifshowApplication.getAppContext());
  private static VideoAlbum videoAlbum = new VideoAlbum(GifshowApplication.getAppContext());
  private static PhotoVideoAlbum photoVideoAlbum =
      new PhotoVideoAlbum(GifshowApplication.getAppContext());

  private static AudioAlbum audioAlbum = new AudioAlbum(GifshowApplication.getAppContext());

  /**
   * Matches the EXIF DateTime layout, whose date part is colon-separated; every call of
   * readExifTime shares this one formatter.
   */
  private static SimpleDateFormat dateFormat = ChannelCodeUtils.newDateFormat("yyyy:MM:dd HH:mm:ss");

  public static AlbumCache<MediaItem> getPhotoAlbum() {
    return photoAlbum;
  }

  public static AlbumCache<MediaItem> getVideoAlbum() {
    return videoAlbum;
  }

  /**
   * Aggregate over every album: initial is the cover path and order the total file count; sortKey
   * is set by initAllAlbum and survives resetAllAlbum.
   */
  protected final SortableName allAlbum = new SortableName("", "");

  /**
   * addFile and the scans key albums by directory path (or by "video" in the combined cache),
   * while loadFromPrefs keys them by the name's text.
   */
  protected Hashtable<String, SortableName> albums = new Hashtable<String, SortableName>();
  protected Context context;
  private String prefsName = "";
  /**
   * Assigned only after loadFromPrefs has run, so loadFromPrefs fetches its own instance;
   * clearAlbums uses this one.
   */
  private SharedPreferences prefs;

  protected AlbumCache(@NonNull Context c, @NonNull String prefsName) {
    this.context = c;
    this.prefsName = prefsName;
    // initAllAlbum runs before loading so allAlbum already has its label, and it may use context,
    // which is assigned just above.
    this.initAllAlbum();
    loadFromPrefs();
    prefs = c.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
  }


  public final SortableName getAllAlbum() {
    return allAlbum == null ? new SortableName("", "") : allAlbum;
  }

  /**
   * 获取文件夹列表
   */
  public final synchronized List<SortableName> listAlbums(AsyncTaskLoader<?> a) {
    // initAllAlbum re-reads the label on each call. The method then falls back from memory to
    // prefs to a full scan (null album, no listener), each only when the earlier source is empty.
    // The result is a fresh copy in the Hashtable's unspecified order.
    initAllAlbum();
    if (albums.isEmpty()) {
      loadFromPrefs();
    }

    if (albums.isEmpty()) {
      queryItems(null, a, null);
    }
    return new ArrayList<>(albums.values());
  }

  /**
   * 清理数据
   */
  public final synchronized void clearAlbums() {
    // commit writes synchronously, so a following listAlbums finds neither memory nor prefs and
    // rescans; allAlbum keeps its label.
    resetAllAlbum();
    albums.clear();
    prefs.edit().clear().commit();
  }

  /**
   * 遍历所有文件 是一个耗时操作
   */
  public abstract Collection<TOutput> queryItems(String album, AsyncTaskLoader<?> task,
      ItemListener<TOutput> itemListener);

  /**
   * 设置总结点的名称
   */
  protected abstract void initAllAlbum();

  protected final void resetAllAlbum() {
    // Clears only the cover path and count; the label in sortKey stays.
    allAlbum.initial = null;
    allAlbum.order = 0;
  }

  /**
   * Rebuilds albums from saved pairs of first-file path to count. Entries whose parent directory
   * is gone are dropped and left out of the total. Example: {"/s/A/1.jpg"=5, "/s/B/2.png"=2} gives
   * album A with 5 and album B with 2, aggregate order 7, and cover /s/A/1.jpg.
   */
  private void loadFromPrefs() {
    // Starts from zero because the loop below adds each saved count into allAlbum.order.
    resetAllAlbum();
    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    Map<String, ?> paths = prefs.getAll();
    String[] keys = paths.keySet().toArray(new String[paths.size()]);
    try {
      // Sorting makes the lexicographically smallest surviving path the aggregate cover; a failure
      // here only leaves the keys unsorted.
      Arrays.sort(keys);
    } catch (Throwable e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
    for (String path : keys) {
      if (TextUtils.isEmpty(path)) {
        continue;
      }
      File file = new File(path);
      File f = file.getParentFile();
      if (f != null) {
        if (f.exists()) {
          SortableName albumName = albumOf(f);
          albumName.initial = file.getAbsolutePath();
          // saveToPrefs writes every value with putInt, so the cast holds for prefs that this
          // class wrote.
          albumName.order = ((Integer) paths.get(path));
          albums.put(albumName.text, albumName);
          if (TextUtils.isEmpty(allAlbum.initial)) {
            allAlbum.initial = file.getAbsolutePath();
          }
          allAlbum.order += albumName.order;
        }
      }
    }
  }

  /**
   * The album that a saved file of directory dir is listed under: the directory itself, keyed by
   * its absolute path.
   */
  protected SortableName albumOf(File dir) {
    return new SortableName(dir.getName(), dir.getAbsolutePath());
  }

  /**
   * Replaces the whole prefs file with one entry per album that has a cover path: the path as key
   * and the count as an int. The aggregate is not stored, because loadFromPrefs sums it back.
   * apply writes asynchronously, unlike the commit in clearAlbums.
   */
  protected final void saveToPrefs() {
    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.clear();
    Collection<SortableName> items = albums.values();
    for (SortableName an : items) {
      String initial = an.initial;
      if (!TextUtils.isEmpty(initial)) {
        editor.putInt(initial, an.order);
      }
    }
    editor.apply();
  }

  /**
   * The first file seen in a directory becomes that album's cover, and the first file counted
   * overall becomes the aggregate cover if none is set. Example: /a/x.jpg, /a/y.jpg, /b/z.jpg give
   * /a with 2 (cover x.jpg), /b with 1, and an aggregate of 3 with cover x.jpg. Files without an
   * existing parent are not counted.
   */
  protected final void addFile(@NonNull File file) {
    File f = file.getParentFile();
    if (f != null) {
      if (f.exists()) {
        String albumPath = f.getAbsolutePath();
        SortableName albumName = albums.get(albumPath);
        if (albumName == null) {
          albumName = new SortableName(f.getName(), albumPath);
          albumName.initial = file.getAbsolutePath();
          albums.put(albumPath, albumName);
        }
        if (TextUtils.isEmpty(allAlbum.initial)) {
          allAlbum.initial = file.getAbsolutePath();
        }
        albumName.order++;
        allAlbum.order++;
      }
    }
  }


  /**
   * Returns the EXIF DateTime parsed by dateFormat as epoch milliseconds. It falls back to
   * defaultDate when the file cannot be read or the tag is absent, empty or unparsable.
   */
  public static long readExifTime(long defaultDate, String myJpegPath) {
    ExifInterface exif = null;
    try {
      exif = new ExifInterface(myJpegPath);
    } catch (IOException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
    if (exif != null) {
      String lastDate = exif.getAttribute(ExifInterface.TAG_DATETIME);
      if (!TextUtils.isEmpty(lastDate)) {
        try {
          return dateFormat.parse(lastDate).getTime();
        } catch (ParseException e) {
          com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
      }
    }
    return defaultDate;
  }

  /**
   * Image-only cache saved under "photo_album"; every scan rebuilds all albums from scratch.
   */
  private static final class PhotoAlbum extends AlbumCache<MediaItem> {
    protected PhotoAlbum(@NonNull Context context) {
      super(context, "photo_album");
    }

    /**
     * Reads images newest-added first from the internal store and, when mounted even read-only,
     * the external store, at most 3000 rows per cursor. Kept files exist, are non-empty and match
     * the image pattern. Afterwards albums are saved, items are sorted newest-taken first, and the
     * newest item's path becomes the aggregate cover.
     */
    @Override
    public final synchronized Collection<MediaItem> queryItems(String album, AsyncTaskLoader<?> task,
        ItemListener<MediaItem> itemListener) {
      final String[] IMAGE_PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
          MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_TAKEN,};
      LinkedList<MediaItem> items = new LinkedList<>();
      // Declared outside the try so the finally can close cursors left open by an exception.
      Cursor[] cursor = new Cursor[2];
      try {
        String state = Environment.getExternalStorageState();
        boolean externalStorageAvailable;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
          externalStorageAvailable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
          externalStorageAvailable = true;
        } else {
          externalStorageAvailable = false;
        }
        cursor[0] = context.getContentResolver()
            .query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " desc");

        if (externalStorageAvailable) {
          cursor[1] = context.getContentResolver()
              .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null,
                  MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
        }

        // Cleared only after both queries, so a failing query leaves the previous albums in place.
        resetAllAlbum();
        albums.clear();
        for (int i = 0; i < cursor.length; i++) {
          Cursor c = cursor[i];
          if (c == null) {
            continue;
          }
          int c_limit = 0;

          while (c.moveToNext()) {
            // Rows count toward the cap before any filtering: row 3001 ends this cursor even if
            // earlier rows were skipped.
            if (c_limit++ >= 3000) {
              break;
            }

            // Cancellation ends this cursor's loop, and the next cursor stops at its first row.
            // The partial counts are still saved and the partial list sorted.
            if (task != null) {
              if (task.isLoadInBackgroundCanceled()) {
                break;
              }
            }
            String data = c.getString(1);
            if (!TextUtils.isEmpty(data) && new File(data).exists()) {
              Pattern pattern = BitmapUtil.getImagePattern();
              boolean type_ok = pattern.matcher(data).matches();
              if (type_ok) {
                File file = new File(data);
                if (file.exists() && file.length() > 0) {
                  try {
                    addFile(file);
                    // The fourth argument is DATE_TAKEN, already in milliseconds, matching the
                    // DATE_ADDED times 1000 that the video scans pass.
                    items.add(
                        new MediaItem(c.getLong(0), c.getString(1), 0, c.getLong(3), 0));
                  } catch (Throwable e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                  }
                }
              }
            }
          }
          c.close();
        }
        saveToPrefs();

        // Newest first; Collections.sort is stable, so equal times keep scan order, internal
        // before external.
        Collections.sort(items, new Comparator<MediaItem>() {
          @Override
          public int compare(MediaItem lhs, MediaItem rhs) {
            if (rhs.dateTaken > lhs.dateTaken) {
              return 1;
            } else if (rhs.dateTaken < lhs.dateTaken) {
              return -1;
            }
            return 0;
          }
        });

        if (items.size() > 0) {
          MediaItem mediaItem = items.get(0);
          // Replaces the cover that addFile picked (the first file scanned) with the newest item
          // by time taken.
          allAlbum.initial = mediaItem.path;
        }
      } catch (Throwable tr) {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(tr);
      } finally {
        for (Cursor c : cursor) {
          // Cursors already closed inside the loop are skipped by the isClosed check.
          if (c != null && !c.isClosed()) {
            c.close();
          }
        }
      }
      return items;
    }

    @Override
    protected final void initAllAlbum() {
      allAlbum.sortKey = context.getResources().getString(R.string.all_photos);
    }


  }

  /**
   * Video cache saved under "video_album"; a non-empty album argument rescans only that directory
   * path.
   */
  private static final class VideoAlbum extends AlbumCache<MediaItem> {
    protected VideoAlbum(@NonNull Context c) {
      super(c, "video_album");
    }

    /**
     * With an empty album, everything is rebuilt. With a directory path, that album's old count is
     * subtracted and zeroed, addFile re-adds what is found, and an album left at zero is removed.
     * Example: aggregate 10 and album 4; a rescan finding 3 leaves the album at 3 and the
     * aggregate at 9. Items need the video pattern, a positive duration and a path outside
     * rootPath.
     */
    @Override
    public final synchronized Collection<MediaItem> queryItems(String album, AsyncTaskLoader<?> task,
        ItemListener<MediaItem> itemListener) {
      final String[] VIDEO_PROJECTION = {
          MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
          MediaStore.Video.Media.DATE_ADDED,
      };
      List<MediaItem> items = new LinkedList<>();
      try {
        String state = Environment.getExternalStorageState();
        boolean externalStorageAvailable;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
          externalStorageAvailable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
          externalStorageAvailable = true;
        } else {
          externalStorageAvailable = false;
        }
        Cursor[] cursor = new Cursor[2];

        String whereClause = null;
        String[] whereArgs = null;
        ContentResolver resolver = context.getContentResolver();
        if (!TextUtils.isEmpty(album)) {
          // 目录作为参数传入，不直接拼进查询语句
          StringBuilder sb = new StringBuilder();
          sb.append(MediaStore.Video.Media.DATA)
              .append(" LIKE ?");
          whereClause = sb.toString();
          // The wildcards on both sides match album anywhere in a path, so the query over-selects
          // and the loop narrows the result.
          whereArgs = new String[] {"%" + album + "%"};
          if (albums.containsKey(album)) {
            SortableName albumName = albums.get(album);
            if (albumName != null) {
              // Keeps the aggregate equal to the sum of the albums once the rescan re-adds this
              // album's files.
              allAlbum.order -= albumName.order;
              albumName.order = 0;
            }
          }
        } else {
          resetAllAlbum();
          albums.clear();
        }

        cursor[0] = resolver.query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, VIDEO_PROJECTION,
            whereClause, whereArgs, MediaStore.Video.VideoColumns.DATE_ADDED + " desc");
        if (externalStorageAvailable) {
          cursor[1] = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION,
              whereClause, whereArgs, MediaStore.Video.VideoColumns.DATE_ADDED + " desc");
        }
        // Files under rootPath are excluded from every count and result.
        String rootPath = GifshowApplication.kwaiGameRootDir.getAbsolutePath();
        for (int i = 0; i < cursor.length; i++) {
          Cursor c = cursor[i];
          if (c == null) {
            continue;
          }
          // task.isLoadInBackgroundCanceled() is read before each row, so a scan can stop between rows. Items gathered so far
          // are still counted, saved and returned.
          while (true) {
            if (task != null) {
              if (task.isLoadInBackgroundCanceled()) {
                break;
              }
            }
            if (!c.moveToNext()) {
              break;
            }
            try {
              MediaItem item =
                  new MediaItem(c.getLong(0), c.getString(1), c.getLong(2), c.getLong(3) * 1000, 1);
              if (TextUtils.isEmpty(item.path)) {
                continue;
              }
              Pattern videoPattern = BitmapUtil.getVideoPattern();
              boolean type_ok = videoPattern.matcher(item.path).matches();
              if (type_ok && !item.path.startsWith(rootPath) && item.duration > 0) {
                if (!TextUtils.isEmpty(album)) {
                  // Exact parent match; only this branch also requires the file to exist and be
                  // non-empty, while the full scan does not check the file.
                  if (album.equals(new File(item.path).getParent())
                      && new File(item.path).exists() && new File(item.path).length() > 0) {
                    addFile(new File(item.path));
                    items.add(item);
                    if (itemListener != null) {
                      itemListener.onItem(item);
                    }
                  }
                } else {
                  addFile(new File(item.path));
                  items.add(item);
                  if (itemListener != null) {
                    itemListener.onItem(item);
                  }
                }
              }
            } catch (Throwable e) {
              com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
          }
          c.close();
        }

        // A directory that no longer holds matching videos disappears from the list.
        if (!TextUtils.isEmpty(album) && albums.containsKey(album)) {
          SortableName albumName = albums.get(album);
          if (albumName.order == 0) {
            albums.remove(album);
          }
        }
        saveToPrefs();
        // Same newest-first order as the photo scan, over the scaled DATE_ADDED.
        Collections.sort(items, new Comparator<MediaItem>() {
          @Override
          public int compare(MediaItem lhs, MediaItem rhs) {
            if (rhs.dateTaken > lhs.dateTaken) {
              return 1;
            } else if (rhs.dateTaken < lhs.dateTaken) {
              return -1;
            }
            return 0;
          }
        });
      } catch (Throwable tr) {
      }
      // If anything above throws, this returns the items gathered so far, possibly unsorted and
      // unsaved.
      return items;
    }

    @Override
    protected final void initAllAlbum() {
      allAlbum.sortKey = context.getResources().getString(R.string.all_videos);
    }

  }



  /**
   * Audio cache saved under "audio_album", producing ItemKey entries instead of MediaItem.
   */
  private static final class AudioAlbum extends AlbumCache<ItemKey> {
    protected AudioAlbum(@NonNull Context c) {
      super(c, "audio_album");
    }



    /**
     * Reads every audio column sorted by TITLE_KEY. It keeps tracks that match the audio pattern,
     * last at least 3000 ms, lie outside the system audio folder and rootPath, and have a positive
     * startTime. With a non-empty album, only existing non-empty files directly in that directory
     * are kept, and the album count is rebuilt as in the video scan.
     */
    @Override
    public final synchronized Collection<ItemKey> queryItems(String album, AsyncTaskLoader<?> task,
        ItemListener<ItemKey> itemListener) {
      String[] AUDIO_PROJECTION = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
          MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED,};
      List<ItemKey> items = new LinkedList<>();
      try {
        String state = Environment.getExternalStorageState();
        boolean externalStorageAvailable;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
          externalStorageAvailable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
          externalStorageAvailable = true;
        } else {
          externalStorageAvailable = false;
        }
        Cursor[] cursor = new Cursor[2];

        ContentResolver resolver = context.getContentResolver();
        if (!TextUtils.isEmpty(album)) {
          StringBuilder sb = new StringBuilder();
          sb.append(MediaStore.Audio.Media.DATA)
              .append(" LIKE")
              .append(" '%")
              .append(album)
              .append("%'");
          // Zeroing before the scan lets addFile rebuild this album's count; the aggregate loses
          // the old count first.
          if (albums.containsKey(album)) {
            SortableName albumName = albums.get(album);
            if (albumName != null) {
              allAlbum.order -= albumName.order;
              albumName.order = 0;
            }
          }
        } else {
          resetAllAlbum();
          albums.clear();
        }

        // A null projection returns every column, so the fields below are looked up by name rather
        // than by position.
        cursor[0] = resolver.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, null, null,
            MediaStore.Audio.Media.TITLE_KEY);
        if (externalStorageAvailable) {
          cursor[1] = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
              MediaStore.Audio.Media.TITLE_KEY);
        }
        String rootPath = GifshowApplication.kwaiGameRootDir.getAbsolutePath();
        for (int i = 0; i < cursor.length; i++) {
          Cursor c = cursor[i];
          if (c == null) {
            continue;
          }
          while (true) {
            if (task != null) {
              if (task.isLoadInBackgroundCanceled()) {
                break;
              }
            }
            if (!c.moveToNext()) {
              break;
            }
            try {
              String songName =
                  c.getString(c.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
              String artiste = c.getString(c.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
              // The store's placeholder for a missing artist becomes an empty string.
              if ("<unknown>".equals(artiste)) {
                artiste = "";
              }
              // ALBUM_ID, not the row _ID, becomes the item id.
              int id = c.getInt(c.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
              String albumName = c.getString(c.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
              long size = c.getLong(c.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));
              long duration = c.getLong(c.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
              String data = c.getString(c.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
              String displayName =
                  c.getString(c.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
              // A null display name, or one shorter than three characters, throws here, and the
              // per-row catch skips that row.
              String type = displayName.substring(displayName.length() - 3, displayName.length());
              Long dateAdded =
                  c.getLong(c.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_ADDED));

              Pattern audioPattern = BitmapUtil.getAudioPattern();
              boolean type_ok = audioPattern.matcher(data).matches();


              if (type_ok
                  && duration >= 3000
                  && (!data.startsWith("/system/media/audio"))) { // 删除掉3秒以下和
                // 系统的语音
                ItemKey item =
                    new ItemKey(id, data, duration, dateAdded, songName, artiste, size, albumName);
                // item.key serves as the file path below, so an empty one cannot be counted.
                if (TextUtils.isEmpty(item.key)) {
                  continue;
                }
                if (!item.key.startsWith(rootPath)) {
                  if (item.startTime > 0) {
                    if (!TextUtils.isEmpty(album)) {
                      if (album.equals(new File(item.key).getParent())) {
                        if (new File(item.key).exists() && new File(item.key).length() > 0) {
                          addFile(new File(item.key));
                          // Relies on ItemKey.equals. addFile has already run, so a repeated item
                          // is counted in its album but listed once.
                          if (!items.contains(item)) {
                            items.add(item);
                            if (itemListener != null) {
                              itemListener.onItem(item);
                            }
                          }
                        }
                      }
                    } else {
                      addFile(new File(item.key));
                      if (!items.contains(item)) {
                        items.add(item);
                        if (itemListener != null) {
                          itemListener.onItem(item);
                        }
                      }
                    }
                  }
                }
              }
            } catch (Throwable e) {
              com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
          }
          c.close();
        }

        if (!TextUtils.isEmpty(album) && albums.containsKey(album)) {
          SortableName albumName = albums.get(album);
          if (albumName.order == 0) {
            albums.remove(album);
          }
        }
        saveToPrefs();
        // Descending by endTime; equal values keep the TITLE_KEY scan order because the sort is
        // stable.
        Collections.sort(items, new Comparator<ItemKey>() {
          @Override
          public int compare(ItemKey lhs, ItemKey rhs) {
            if (rhs.endTime > lhs.endTime) {
              return 1;
            } else if (rhs.endTime < lhs.endTime) {
              return -1;
            }
            return 0;
          }
        });
      } catch (Throwable tr) {
      }
      return items;
    }

    @Override
    protected final void initAllAlbum() {
      allAlbum.sortKey = context.getResources().getString(R.string.all_videos);
    }

  }

  /**
   * Combined image and video cache: the aggregate counts both kinds, while albums holds only the
   * "video" album.
   */
  public static final class PhotoVideoAlbum extends AlbumCache<MediaItem> {
    protected PhotoVideoAlbum(@NonNull Context c) {
      super(c, "photo_video_album");
    }

    /**
     * Not synchronized itself: the lock is taken in queryMedia. Cancellation becomes true only
     * once task is non-null and task.isLoadInBackgroundCanceled() returns true.
     */
    @Override
    public final Collection<MediaItem> queryItems(String album, AsyncTaskLoader<?> task,
        ItemListener<MediaItem> itemListener) {
      // Adapts the loader to the CancelCheck that queryMedia polls.
      return queryMedia(album, new CancelCheck() {
        @Override
        public boolean isCancelled() {
          return task != null && task.isLoadInBackgroundCanceled();
        }
      }, itemListener);
    }



    /**
     * Queries internal images and videos, then external images and videos when storage is mounted.
     * Each existing non-empty file is classified by path: the video pattern first, then the image
     * pattern, and anything else is skipped. An empty album returns every kept item, "video"
     * returns only videos, and any other album returns nothing, though counts are still rebuilt
     * and saved.
     */
    private synchronized Collection<MediaItem> queryMedia(
        String album, CancelCheck checker, ItemListener<MediaItem> listener) {
      final String VIDEO_TYPE_VIDEO = "video";
      List<MediaItem> items = new LinkedList<>();
      try {
        String state = Environment.getExternalStorageState();
        boolean externalStorageAvailable;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
          externalStorageAvailable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
          externalStorageAvailable = true;
        } else {
          externalStorageAvailable = false;
        }

        // Slots 0 and 1 hold internal images and videos, 2 and 3 external ones; unfilled slots
        // stay null and are skipped.
        Cursor[] cursor = new Cursor[4];
        ContentResolver resolver = context.getContentResolver();
        String[] IMAGE_PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_TAKEN,};
        // DURATION is last here, at index 3, while the video-only scan puts it at index 2; the
        // reads below depend on this order.
        String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION,
        };


        // Cleared before querying, so a failing query leaves albums empty until the next scan.
        resetAllAlbum();
        albums.clear();

        cursor[0] = resolver.query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, IMAGE_PROJECTION,
            null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " desc");

        cursor[1] = resolver.query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, VIDEO_PROJECTION,
            null, null, MediaStore.Video.VideoColumns.DATE_ADDED + " desc");

        if (externalStorageAvailable) {
          cursor[2] = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
              null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " desc");

          cursor[3] = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION,
              null, null, MediaStore.Video.VideoColumns.DATE_ADDED + " desc");
        }

        String rootPath = GifshowApplication.kwaiGameRootDir.getAbsolutePath();

        for (int i = 0; i < cursor.length; i++) {
          Cursor c = cursor[i];
          if (c == null) {
            continue;
          }

          while (true) {
            if (checker.isCancelled()) {
              break;
            }

            if (!c.moveToNext()) {
              break;
            }

            try {
              boolean isVideo = false;
              MediaItem item;
              long id = c.getLong(0);
              String data = c.getString(1);
              // Rows under rootPath are dropped before any file access.
              if ((TextUtils.isEmpty(data)) || (data.startsWith(rootPath))) {
                continue;
              }

              File file = new File(data);
              if (file.exists() && file.length() > 0) {
                Pattern videoPattern = BitmapUtil.getVideoPattern();
                boolean type_ok = videoPattern.matcher(data).matches();
                if (type_ok) {
                  // Index 3 is DURATION and index 2 is DATE_ADDED in seconds, scaled to
                  // milliseconds; videos with zero or negative duration are skipped uncounted.
                  item = new MediaItem(id, data, c.getLong(3), c.getLong(2) * 1000, 1);
                  if (item.duration <= 0) {
                    continue;
                  }
                  isVideo = true;
                } else {
                  Pattern imagePattern = BitmapUtil.getImagePattern();
                  type_ok = imagePattern.matcher(data).matches();
                  if (type_ok) {
                    // For image rows, index 3 is DATE_TAKEN, already in milliseconds, and the
                    // duration is 0.
                    item = new MediaItem(id, data, 0, c.getLong(3), 0);
                  } else {
                    continue;
                  }
                }

                File f = new File(data);
                f = f.getParentFile();

                // A file whose parent directory is missing is still returned, but it is not
                // counted.
                if (f != null) {
                  if (f.exists()) {
                    if (isVideo) {
                      // Every video shares one album keyed "video", whatever directory it sits in;
                      // its cover is the first video scanned.
                      String albumPath = VIDEO_TYPE_VIDEO;
                      SortableName albumName = albums.get(albumPath);
                      if (albumName == null) {
                        albumName = new SortableName(
                            context.getResources().getString(R.string.video), albumPath);
                        albumName.initial = file.getAbsolutePath();
                        albums.put(albumPath, albumName);
                      }
                      albumName.order++;
                    }

                    if (TextUtils.isEmpty(allAlbum.initial)) {
                      allAlbum.initial = file.getAbsolutePath();
                    }
                    allAlbum.order++;
                  }
                }

                // 指定了相册时只返回视频相册里的视频
                if (!TextUtils.isEmpty(album) && (!VIDEO_TYPE_VIDEO.equals(album) || !isVideo)) {
                  // Example: album "video" skips every image, and a directory path such as
                  // "/sdcard/DCIM" skips every item; counting has already happened either way.
                  continue;
                }
                items.add(item);
                if (listener != null) {
                  listener.onItem(item);
                }
              }
            } catch (Throwable e) {
              com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
          }

          c.close();
        }
        // A cancelled scan returns an empty list and skips saving, though albums already hold the
        // partial counts.
        if (checker.isCancelled()) {
          return new ArrayList<>();
        }

        // Only the "video" key can be removed here, when no video was found.
        if (!TextUtils.isEmpty(album) && albums.containsKey(album)) {
          SortableName albumName = albums.get(album);
          if (albumName.order == 0) {
            albums.remove(album);
          }
        }


        saveToPrefs();

        Collections.sort(items, new Comparator<MediaItem>() {
          @Override
          public int compare(MediaItem lhs, MediaItem rhs) {
            if (rhs.dateTaken > lhs.dateTaken) {
              return 1;
            } else if (rhs.dateTaken < lhs.dateTaken) {
              return -1;
            }
            return 0;
          }
        });
      } catch (Throwable tr) {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(tr);
      }
      return items;
    }

    @Override
    protected final void initAllAlbum() {
      allAlbum.sortKey = context.getResources().getString(R.string.camera_album);
    }

    /**
     * Saved videos are listed under the one album that queryMedia keys by "video".
     */
    @Override
    protected final SortableName albumOf(File dir) {
      // Every saved path maps to this same album, so loadFromPrefs puts each over the previous one
      // while still summing all counts into the aggregate.
      return new SortableName(context.getResources().getString(R.string.video), "video");
    }
  }


}
