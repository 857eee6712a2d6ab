/*
 * Starts DebugLogService with a single "tag"/"log" pair and waits for it to appear in FileLogger's
 * log file. Because the line alone does not fill a batch, only the timed flush can write it.
 * Polling mixes real sleeps with advancing the main looper's clock until the text shows up. The
 * final check expects the tag padded with spaces before the message.
 */
package com.velbeno.gifshow.debug;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugLogServiceTest {
  /** A line handed to the service reaches debug.log with the timed flush, though fewer than 20 wait. */
  @Test
  public void aSingleLineReachesTheFileWithTheTimedFlush() throws Exception {
    File file = FileLogger.getLogFile();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DebugLogService.class)
        .putExtra("tag", "info").putExtra("log", "player ready");
    Robolectric.buildService(DebugLogService.class, intent).create().startCommand(0, 1);
    // Each round gives background work 20 ms of real time and moves the main looper on by one
    // second, so a timed flush can fire. There are at most 100 rounds, about 2 s of real time and
    // 100 s of looper time.
    for (int i = 0; i < 100 && !read(file).contains("player ready"); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
    assertTrue(read(file), read(file).contains("info   player ready"));
  }

  private static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }
}
