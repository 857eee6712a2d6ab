package com.lsjwzh.fonts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for FontsProvider (com.lsjwzh.fonts): a downloadable-fonts content provider inside the
 * app. A font request's query is a font file name; the provider asks its {@link FontsDownloader}
 * for the local file and answers in the columns of android.provider.FontsContract (result code 0
 * found, 1 not found, 2 not available yet). The file itself is read through "content://AUTHORITY/
 * file/ID".
 */
public class FontsProvider extends ContentProvider {
  private static final int RESULT_OK = 0;
  private static final int RESULT_NOT_FOUND = 1;
  private static final int RESULT_UNAVAILABLE = 2;

  private static volatile FontsDownloader sDownloader;
  private static final Map<Long, File> sFiles = new ConcurrentHashMap<>();

  /** Where font files come from; answers null while a file is not (yet) on this device. */
  public interface FontsDownloader {
    File getFontFile(String fontName);
  }

  public static void setFontsDownloader(FontsDownloader downloader) {
    sDownloader = downloader;
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    String fontName = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : selection;
    MatrixCursor cursor = new MatrixCursor(new String[] {BaseColumns._ID, "file_id",
        "font_ttc_index", "font_variation_settings", "font_weight", "font_italic", "result_code"});
    FontsDownloader downloader = sDownloader;
    if (downloader == null || fontName == null) {
      cursor.addRow(new Object[] {0L, 0L, 0, null, 400, 0, RESULT_NOT_FOUND});
      return cursor;
    }
    File file = downloader.getFontFile(fontName);
    if (file == null || !file.isFile()) {
      cursor.addRow(new Object[] {0L, 0L, 0, null, 400, 0, RESULT_UNAVAILABLE});
      return cursor;
    }
    long id = file.getAbsolutePath().hashCode() & 0xffffffffL;
    sFiles.put(id, file);
    cursor.addRow(new Object[] {id, id, 0, null, 400, 0, RESULT_OK});
    return cursor;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    List<String> segments = uri.getPathSegments();
    File file = null;
    if (!segments.isEmpty()) {
      try {
        file = sFiles.get(Long.parseLong(segments.get(segments.size() - 1)));
      } catch (NumberFormatException e) {
        file = null;
      }
    }
    if (file == null) {
      throw new FileNotFoundException(uri.toString());
    }
    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
  }

  @Override
  public String getType(Uri uri) {
    return "font/ttf";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
