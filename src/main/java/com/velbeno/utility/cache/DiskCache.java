package com.velbeno.utility.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A size-bounded cache of files in one directory, least recently used first out.
 *
 * <p>Each entry is one file named after its key; while it is written it is "key.tmp". A journal
 * file ("journal") records which entries are complete (CLEAN key length), read (READ key) and
 * removed (REMOVE key), so that the use order survives a restart. Writing goes through an Editor
 * that {@link #completeEdit} commits or aborts.
 */
public final class DiskCache {

  static final String JOURNAL_FILE = "journal";
  static final String JOURNAL_FILE_TMP = "journal.tmp";
  static final String TMP_SUFFIX = ".tmp";
  private static final String CLEAN = "CLEAN";
  private static final String READ = "READ";
  private static final String REMOVE = "REMOVE";
  private static final Pattern KEY_PATTERN = Pattern.compile("[a-zA-Z0-9_.-]{1,120}");
  private static final Charset UTF_8 = Charset.forName("UTF-8");
  private static final int REBUILD_THRESHOLD = 2000;

  public final File directory;
  private final File mJournalFile;
  private long mMaxSize;
  private long mSize;
  private Writer mJournalWriter;
  private int mRedundantOps;
  private final LinkedHashMap<String, Entry> mEntries = new LinkedHashMap<>(0, 0.75f, true);

  /** One cached key: its file and, while it is written, the editor. */
  public final class Entry {
    public final String key;
    long mLength;
    boolean mReadable;
    Editor mCurrentEditor;

    Entry(String key) {
      this.key = key;
    }

    File getCleanFile() {
      return new File(directory, key);
    }

    File getDirtyFile() {
      return new File(directory, key + TMP_SUFFIX);
    }
  }

  /** Writes a new value for an entry; nothing is visible until completeEdit succeeds. */
  public final class Editor {
    public final Entry entry;
    /** Set when writing failed; such an edit must be aborted. */
    public boolean hasErrors;
    /** Set by the caller once it has completed the edit. */
    public boolean committed;

    Editor(Entry entry) {
      this.entry = entry;
    }

    /** A stream to the entry's new value; only index 0 exists. */
    public OutputStream newOutputStream(int index) throws IOException {
      if (index != 0) {
        throw new IllegalArgumentException("Only one value per entry: " + index);
      }
      synchronized (DiskCache.this) {
        if (entry.mCurrentEditor != this) {
          throw new IllegalStateException("Edit is no longer active");
        }
        FileOutputStream fileOut;
        try {
          fileOut = new FileOutputStream(entry.getDirtyFile());
        } catch (FileNotFoundException e) {
          directory.mkdirs();
          fileOut = new FileOutputStream(entry.getDirtyFile());
        }
        return new FilterOutputStream(fileOut) {
          @Override
          public void write(int b) {
            try {
              out.write(b);
            } catch (IOException e) {
              hasErrors = true;
            }
          }

          @Override
          public void write(byte[] buffer, int offset, int length) {
            try {
              out.write(buffer, offset, length);
            } catch (IOException e) {
              hasErrors = true;
            }
          }

          @Override
          public void flush() {
            try {
              out.flush();
            } catch (IOException e) {
              hasErrors = true;
            }
          }

          @Override
          public void close() {
            try {
              out.close();
            } catch (IOException e) {
              hasErrors = true;
            }
          }
        };
      }
    }
  }

  /** A read view of an entry: its file and an open stream on it. */
  public static final class Snapshot {
    public final String key;
    public final InputStream[] inputs;
    public final File[] files;

    Snapshot(String key, InputStream[] inputs, File[] files) {
      this.key = key;
      this.inputs = inputs;
      this.files = files;
    }
  }

  private DiskCache(File directory, long maxSize) {
    this.directory = directory;
    mJournalFile = new File(directory, JOURNAL_FILE);
    mMaxSize = maxSize;
  }

  /** Opens the cache in the directory (made if missing), reading its journal when there is one. */
  public static DiskCache open(File directory, long maxSize) throws IOException {
    if (maxSize <= 0) {
      throw new IllegalArgumentException("maxSize <= 0");
    }
    DiskCache cache = new DiskCache(directory, maxSize);
    if (cache.mJournalFile.exists()) {
      try {
        cache.readJournal();
        cache.processJournal();
        cache.mJournalWriter = new BufferedWriter(
            new OutputStreamWriter(new FileOutputStream(cache.mJournalFile, true), UTF_8));
        return cache;
      } catch (IOException e) {
        cache.closeJournal();
        cache.mEntries.clear();
        cache.mSize = 0;
      }
    }
    directory.mkdirs();
    cache.rebuildJournal();
    return cache;
  }

  private void readJournal() throws IOException {
    try (BufferedReader reader = new BufferedReader(new FileReader(mJournalFile))) {
      String line;
      int lineCount = 0;
      while ((line = reader.readLine()) != null) {
        lineCount++;
        String[] parts = line.split(" ");
        if (parts.length < 2) {
          throw new IOException("Unexpected journal line: " + line);
        }
        String key = parts[1];
        if (REMOVE.equals(parts[0])) {
          mEntries.remove(key);
          continue;
        }
        Entry entry = mEntries.get(key);
        if (entry == null) {
          entry = new Entry(key);
          mEntries.put(key, entry);
        }
        if (CLEAN.equals(parts[0]) && parts.length == 3) {
          entry.mReadable = true;
          entry.mLength = Long.parseLong(parts[2]);
        } else if (!READ.equals(parts[0])) {
          throw new IOException("Unexpected journal line: " + line);
        }
      }
      mRedundantOps = lineCount - mEntries.size();
    } catch (NumberFormatException e) {
      throw new IOException("Bad journal", e);
    }
  }

  /** Drops entries whose file is gone, counts the size and deletes half-written files. */
  private void processJournal() {
    for (Iterator<Entry> it = mEntries.values().iterator(); it.hasNext(); ) {
      Entry entry = it.next();
      entry.getDirtyFile().delete();
      File clean = entry.getCleanFile();
      if (entry.mReadable && clean.exists()) {
        entry.mLength = clean.length();
        mSize += entry.mLength;
      } else {
        clean.delete();
        it.remove();
      }
    }
  }

  private synchronized void rebuildJournal() throws IOException {
    closeJournal();
    File tmp = new File(directory, JOURNAL_FILE_TMP);
    try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), UTF_8))) {
      for (Entry entry : mEntries.values()) {
        if (entry.mReadable) {
          writer.write(CLEAN + ' ' + entry.key + ' ' + entry.mLength + '\n');
        }
      }
    }
    if (!tmp.renameTo(mJournalFile)) {
      throw new IOException("Unable to write journal " + mJournalFile);
    }
    mJournalWriter = new BufferedWriter(
        new OutputStreamWriter(new FileOutputStream(mJournalFile, true), UTF_8));
    mRedundantOps = 0;
  }

  private void closeJournal() {
    if (mJournalWriter != null) {
      try {
        mJournalWriter.close();
      } catch (IOException ignored) {
        // The journal is rewritten next.
      }
      mJournalWriter = null;
    }
  }

  private void journal(String line) throws IOException {
    mJournalWriter.write(line + '\n');
    mRedundantOps++;
  }

  private void checkNotClosed() {
    if (mJournalWriter == null) {
      throw new IllegalStateException("cache is closed");
    }
  }

  /** The entry's current value, or null when it has none. The caller closes the stream. */
  public synchronized Snapshot get(String key) throws IOException {
    checkNotClosed();
    validateKey(key);
    Entry entry = mEntries.get(key);
    if (entry == null || !entry.mReadable) {
      return null;
    }
    File file = entry.getCleanFile();
    InputStream in;
    try {
      in = new FileInputStream(file);
    } catch (FileNotFoundException e) {
      return null;
    }
    journal(READ + ' ' + key);
    trimJournalIfNeeded();
    return new Snapshot(key, new InputStream[] {in}, new File[] {file});
  }

  /** An editor for the entry, or null while another edit of it is in progress. */
  public synchronized Editor edit(String key) throws IOException {
    checkNotClosed();
    validateKey(key);
    Entry entry = mEntries.get(key);
    if (entry == null) {
      entry = new Entry(key);
      mEntries.put(key, entry);
    } else if (entry.mCurrentEditor != null) {
      return null;
    }
    Editor editor = new Editor(entry);
    entry.mCurrentEditor = editor;
    mJournalWriter.flush();
    return editor;
  }

  /**
   * Ends an edit: on success the written value replaces the old one, otherwise it is thrown away
   * (and an entry that never had a value is forgotten).
   */
  public static void completeEdit(DiskCache cache, Editor editor, boolean success) throws IOException {
    synchronized (cache) {
      Entry entry = editor.entry;
      if (entry.mCurrentEditor != editor) {
        throw new IllegalStateException("Edit is no longer active");
      }
      File dirty = entry.getDirtyFile();
      if (success && dirty.exists()) {
        File clean = entry.getCleanFile();
        long oldLength = entry.mReadable ? entry.mLength : 0;
        clean.delete();
        if (!dirty.renameTo(clean)) {
          throw new IOException("Unable to commit " + entry.key);
        }
        entry.mLength = clean.length();
        cache.mSize = cache.mSize - oldLength + entry.mLength;
        entry.mReadable = true;
      } else {
        dirty.delete();
        success = false;
      }
      entry.mCurrentEditor = null;
      if (success) {
        cache.journal(CLEAN + ' ' + entry.key + ' ' + entry.mLength);
      } else if (!entry.mReadable) {
        cache.mEntries.remove(entry.key);
        cache.journal(REMOVE + ' ' + entry.key);
      }
      cache.mJournalWriter.flush();
      cache.trimToSize();
      cache.trimJournalIfNeeded();
    }
  }

  /** Removes the entry and its file; false when there was none or it is being written. */
  public synchronized boolean remove(String key) throws IOException {
    checkNotClosed();
    validateKey(key);
    Entry entry = mEntries.get(key);
    if (entry == null || entry.mCurrentEditor != null) {
      return false;
    }
    File file = entry.getCleanFile();
    if (file.exists() && !file.delete()) {
      throw new IOException("Unable to delete " + file);
    }
    mSize -= entry.mLength;
    mEntries.remove(key);
    journal(REMOVE + ' ' + key);
    trimJournalIfNeeded();
    return true;
  }

  /** Bytes stored in complete entries. */
  public synchronized long size() {
    return mSize;
  }

  /** Changes the limit, evicting least recently used entries beyond it. */
  public synchronized void setMaxSize(long maxSize) {
    mMaxSize = maxSize;
    if (mJournalWriter != null) {
      try {
        trimToSize();
      } catch (IOException ignored) {
        // Trimmed again on the next commit.
      }
    }
  }

  /** Removes every entry that is not being written. */
  public synchronized void evictAll() throws IOException {
    checkNotClosed();
    for (Entry entry : new ArrayList<>(mEntries.values())) {
      remove(entry.key);
    }
  }

  public synchronized void flush() throws IOException {
    checkNotClosed();
    trimToSize();
    mJournalWriter.flush();
  }

  public synchronized boolean isClosed() {
    return mJournalWriter == null;
  }

  /** Closes the journal, first evicting down to the limit when asked. Edits in progress abort. */
  public synchronized void close(boolean trim) throws IOException {
    if (mJournalWriter == null) {
      return;
    }
    for (Entry entry : new ArrayList<>(mEntries.values())) {
      if (entry.mCurrentEditor != null) {
        completeEdit(this, entry.mCurrentEditor, false);
      }
    }
    if (trim) {
      trimToSize();
    }
    mJournalWriter.close();
    mJournalWriter = null;
  }

  private void trimToSize() throws IOException {
    Iterator<Map.Entry<String, Entry>> it = mEntries.entrySet().iterator();
    while (mSize > mMaxSize && it.hasNext()) {
      Entry entry = it.next().getValue();
      if (entry.mCurrentEditor != null) {
        continue;
      }
      entry.getCleanFile().delete();
      mSize -= entry.mLength;
      it.remove();
      journal(REMOVE + ' ' + entry.key);
    }
  }

  private void trimJournalIfNeeded() throws IOException {
    if (mRedundantOps >= REBUILD_THRESHOLD && mRedundantOps >= mEntries.size()) {
      rebuildJournal();
    }
  }

  /** Keys are file names: letters, digits, '_', '-' and '.', at most 120 of them. */
  public static boolean isValidKey(String key) {
    return key != null && KEY_PATTERN.matcher(key).matches() && !key.equals(JOURNAL_FILE)
        && !key.equals(JOURNAL_FILE_TMP) && !key.endsWith(TMP_SUFFIX);
  }

  private static void validateKey(String key) {
    if (!isValidKey(key)) {
      throw new IllegalArgumentException("Invalid cache key: \"" + key + "\"");
    }
  }

  /** Reads the stream to its end as UTF-8 text and closes it. */
  public static String readString(InputStream in) throws IOException {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int read;
      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
      return new String(out.toByteArray(), UTF_8);
    } finally {
      in.close();
    }
  }
}
