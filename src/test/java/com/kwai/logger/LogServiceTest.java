/*
 * Drives LogService under Robolectric through the Messenger returned by onBind, after creating it
 * with a log folder, tag prefix and level in its intent. About 1.1 MB of lines are sent, and the
 * test polls until the one day folder's first log file is larger than 1048576 bytes. Five more
 * lines are then sent, and they must land in a second numbered file, leaving the first with none
 * of them.
 */
package com.kwai.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {
  @Rule
  public TemporaryFolder mFolder = new TemporaryFolder();

  @Test
  public void linesSentToTheServiceAreWrittenAndTheFileRollsOverPastItsSize() throws Exception {
    File logFolder = mFolder.newFolder("kwai_log");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogService.class);
    intent.putExtra("logFolder", logFolder.getPath());
    intent.putExtra("log_pre_tag", "gzone_");
    intent.putExtra("log_level", 63);
    LogService service = Robolectric.buildService(LogService.class, intent).create().get();
    Messenger messenger = new Messenger(service.onBind(intent));

    // 1100 lines of about 1 KB: more than the 1 MiB a file may hold.
    for (int i = 0; i < 1100; i++) {
      send(messenger, "line " + i);
    }
    File day = null;
    // Polls at most 400 times at 50 ms, about 20 s, and stops once exactly one day folder exists
    // and its first file is larger than 1048576 bytes; while day is null the condition keeps
    // waiting.
    for (int i = 0; i < 400 && (day == null || new File(day, "1.com.kwai.android.gzone.app.log").length() <= 1048576); i++) {
      Thread.sleep(50);
      File[] days = logFolder.listFiles();
      // Any folder count other than one resets day to null, so the wait goes on.
      day = days != null && days.length == 1 ? days[0] : null;
    }
    // The next flush finds the file full and goes on in a second one.
    for (int i = 0; i < 5; i++) {
      send(messenger, "after " + i);
    }
    File second = new File(day, "2.com.kwai.android.gzone.app.log");
    for (int i = 0; i < 400 && !second.exists(); i++) {
      Thread.sleep(50);
    }
    // Waits a little more after the second file appears, so the rest of the "after" lines can be
    // written before the files are read.
    Thread.sleep(200);
    String first = read(new File(day, "1.com.kwai.android.gzone.app.log"));
    assertTrue(first.startsWith("I/"));
    // A written line holds the bracketed tag, the bracketed process name and then the message,
    // whose filler starts the run of 'x' characters.
    assertTrue(first.contains("[gzone_Live] [main]line 0 xxx"));
    assertFalse(first.contains("after"));
    assertTrue(read(second).contains("[main]after "));
    assertEquals(2, day.listFiles().length);
  }

  /**
   * Sends one message with what set to 1 and a bundle holding level 4, the tag, the process name
   * and the text plus 1000 'x' characters, so each line is about 1 KB.
   */
  private static void send(Messenger messenger, String text) throws Exception {
    char[] filler = new char[1000];
    Arrays.fill(filler, 'x');
    Message message = Message.obtain(null, 1);
    Bundle data = new Bundle();
    data.putInt("level", 4);
    data.putString("tag", "gzone_Live");
    data.putString("msg", text + " " + new String(filler));
    data.putString("process_name", "main");
    message.setData(data);
    messenger.send(message);
  }

  private static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }
}
