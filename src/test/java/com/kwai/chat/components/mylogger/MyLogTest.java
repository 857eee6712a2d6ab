/*
 * Tests MyLog's file output and its LogFileRotator: lines go to a folder named yyyy-MM-dd under
 * the root, numbered N.main.log files roll over once full, the oldest is deleted beyond the limit,
 * and cleanup only lists date-shaped folders. The first test polls the files through waitFor
 * instead of reading at once, so it tolerates the logger writing in the background.
 */
package com.kwai.chat.components.mylogger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyLogTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void writesLinesToTodaysFileAndRollsToTheNextWhenFull() throws Exception {
    File root = tmp.newFolder("logs");
    LogConfig config = new LogConfig(root, "MyLogTest");
    // With a 200-byte limit, a few of the roughly 60-character lines below are enough to fill a
    // file.
    config.maxFileSize = 200;
    config.bufferThreshold = 1;
    config.logcatEnabled = false;
    MyLog.init2(config);

    File day = new File(root, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    File first = new File(day, "1.main.log");
    File second = new File(day, "2.main.log");
    // At most 20 lines, stopping as soon as 2.main.log exists. After line i, waitFor waits until
    // i+1 lines are counted across both files.
    for (int i = 0; i < 20 && !second.exists(); i++) {
      MyLog.debug("net", "line " + i + " of the test log, long enough to fill a file soon");
      waitFor(first, second, i + 1);
    }

    String firstText = new String(Files.readAllBytes(first.toPath()), StandardCharsets.UTF_8);
    assertTrue(firstText, firstText.contains("[net] line 0 of the test log"));
    assertTrue(second.exists());
    // The first file passes 200 bytes because the roll happens only once a file is already over
    // the limit: the line that crosses it is still written there.
    assertTrue(first.length() > 200);
  }

  @Test
  public void rotatorRollsPastMaxSizeAndDropsTheOldestBeyondMaxFiles() throws IOException {
    File folder = tmp.newFolder("day");
    LogFileRotator rotator = new LogFileRotator(folder, 2, 10, 1, "t", 1, ".main.log", 1);
    // With no log file yet, selection starts at 1.main.log.
    assertEquals(new File(folder, "1.main.log"), rotator.selectCurrentFile(folder));

    // Twelve characters exceed the size limit, so 1.main.log counts as full and selection moves to
    // 2. notes.txt does not match the name pattern and plays no part.
    write(new File(folder, "1.main.log"), "0123456789AB");
    write(new File(folder, "2.main.log"), "short");
    new File(folder, "notes.txt").createNewFile();
    assertEquals(new File(folder, "2.main.log"), rotator.selectCurrentFile(folder));

    write(new File(folder, "2.main.log"), "0123456789AB");
    // With both files full, selection returns 3.main.log without creating it and deletes
    // 1.main.log, leaving 2.main.log and the unrelated file.
    assertEquals(new File(folder, "3.main.log"), rotator.selectCurrentFile(folder));
    String[] left = folder.list();
    Arrays.sort(left);
    assertArrayEquals(new String[] {"2.main.log", "notes.txt"}, left);
  }

  @Test
  public void onlyDayFoldersCountForCleanup() throws IOException {
    File root = tmp.newFolder("root");
    new File(root, "2020-01-02").mkdir();
    new File(root, "cache").mkdir();
    new File(root, "2020-01-03.log").createNewFile();
    // "cache" is not a date name, and "2020-01-03.log" is a file, not a directory.
    File[] found = root.listFiles(LogFileRotator.directoryFilter);
    assertEquals(1, found.length);
    assertEquals("2020-01-02", found[0].getName());
  }

  /**
   * Up to 200 polls 10 ms apart, about 2 s in total. On timeout it returns quietly and the
   * assertions report the failure.
   */
  private static void waitFor(File first, File second, int lines) throws InterruptedException {
    for (int i = 0; i < 200; i++) {
      if (countLines(first) + countLines(second) >= lines) {
        return;
      }
      Thread.sleep(10);
    }
  }

  /**
   * A missing or unreadable file counts as 0 lines.
   */
  private static int countLines(File file) {
    try {
      if (!file.exists()) {
        return 0;
      }
      return Files.readAllLines(file.toPath()).size();
    } catch (IOException e) {
      return 0;
    }
  }

  private static void write(File file, String text) throws IOException {
    // FileWriter replaces the file's contents, so the second write to 2.main.log sets its size to
    // 12.
    try (FileWriter writer = new FileWriter(file)) {
      writer.write(text);
    }
  }
}
