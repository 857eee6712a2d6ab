/*
 * Exercises DiskCache's edit-and-commit cycle and its size limit in a temporary folder. put writes
 * a value to stream 0 of an editor, then commits or aborts it through completeEdit, and read turns
 * a missing entry into null. The tests show that committed entries survive a close and reopen,
 * aborted ones leave neither a value nor a temporary file, and going over the byte limit evicts
 * the least recently read entry.
 */
package com.velbeno.utility.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskCacheTest {

  @Rule
  public TemporaryFolder mFolder = new TemporaryFolder();

  private static void put(DiskCache cache, String key, String value, boolean success)
      throws IOException {
    DiskCache.Editor editor = cache.edit(key);
    try (OutputStream out = editor.newOutputStream(0)) {
      out.write(value.getBytes("UTF-8"));
    }
    // A success of false aborts the edit, so the key gets no readable entry.
    DiskCache.completeEdit(cache, editor, success);
  }

  private static String read(DiskCache cache, String key) throws IOException {
    DiskCache.Snapshot snapshot = cache.get(key);
    // get returns null for a key with no committed entry.
    return snapshot == null ? null : DiskCache.readString(snapshot.inputs[0]);
  }

  @Test
  public void committedValueSurvivesReopenAndAbortedOneIsDropped() throws IOException {
    File dir = mFolder.newFolder();
    DiskCache cache = DiskCache.open(dir, 1024);
    put(cache, "kept", "value", true);
    put(cache, "dropped", "value", false);
    assertEquals("value", read(cache, "kept"));
    assertNull(read(cache, "dropped"));
    cache.close(false);

    DiskCache reopened = DiskCache.open(dir, 1024);
    assertEquals("value", read(reopened, "kept"));
    // Size counts value bytes: only the 5-byte "value" of "kept" survives the reopen.
    assertEquals(5, reopened.size());
    assertFalse(new File(dir, "dropped.tmp").exists());
  }

  @Test
  public void overTheLimitTheLeastRecentlyUsedEntryGoes() throws IOException {
    // The limit is 10 bytes: two 4-byte values fit, and a third brings the total to 12 and forces
    // an eviction.
    DiskCache cache = DiskCache.open(mFolder.newFolder(), 10);
    put(cache, "a", "1234", true);
    put(cache, "b", "1234", true);
    // Reading "a" makes it more recent than "b", so "b" is the entry evicted.
    read(cache, "a");
    put(cache, "c", "1234", true);
    assertNull(read(cache, "b"));
    assertEquals("1234", read(cache, "a"));
    // "a" and "c" remain: 4 + 4 = 8 bytes.
    assertEquals(8, cache.size());
  }
}
