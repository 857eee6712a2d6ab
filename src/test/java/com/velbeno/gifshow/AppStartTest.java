package com.velbeno.gifshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velbeno.gifshow.log.CrashLogHandler;
import com.velbeno.gifshow.protector.ProtectorDialogActivity;
import com.velbeno.gifshow.protector.storage.CrashCounter;
import com.velbeno.gifshow.protector.storage.ProtectorPaths;
import com.velbeno.gifshow.util.AppSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The start's crash capture and crash-loop protector, on the handler and modules the start installs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  /** An uncaught exception reaches the start's crash handler: written to the crash record, then passed on. */
  @Test
  public void crashIsWrittenToTheCrashRecord() throws Exception {
    RuntimeException crash = new IllegalStateException("boom at start");

    crash(crash);

    // the handler's crash folder (under the storage root, fixed when the class is first loaded)
    Field dir = CrashLogHandler.class.getDeclaredField("crashLogDir");
    dir.setAccessible(true);
    File record = new File((String) dir.get(null), "last_crash_log.txt");
    String text = new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8);
    assertTrue(text, text.contains("boom at start"));
    assertSame(crash, TestGifshowApplication.lastCrash);
  }

  /** Four starts that crash in a row: the next start opens the repair dialog and acts on the choice. */
  @Test
  public void fourCrashedStartsOpenTheRepairDialogAtTheNextStart() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // the crash count's file outlives a test (its folder is fixed when the class is first loaded):
    // earlier tests' crashes would start the repair wait inside the loop below
    CrashCounter.writeCrashCount(0);
    // the server's sampling share for the protector at 1: every start of this device is watched
    AppSettings.getPreferences().edit().putFloat("protector_ratio", 1f).commit();
    for (int i = 0; i < 4; i++) {
      restart(app);
      crash(new IllegalStateException("crash " + i));
    }
    assertTrue(CrashCounter.readCrashCount() > 3);

    // the user picks "repair" in the dialog (its own process), which writes 1 to the observer
    // file; the 30 s wait's clock is moved on in case the file watch does not fire here
    Thread user = new Thread(() -> {
      try {
        Thread.sleep(300);
        Files.write(ProtectorPaths.observerFile.toPath(), "1".getBytes(StandardCharsets.US_ASCII));
        Thread.sleep(1500);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
    });
    user.start();
    restart(app);
    user.join();

    Intent started = shadowOf(app).getNextStartedActivity();
    assertNotNull(started);
    assertEquals(ProtectorDialogActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(0, CrashCounter.readCrashCount());
    assertTrue(GifshowApplication.getProtector().manager.dialogShowing);
  }

  /** The process starts again on the same storage: the application's start up to its init modules. */
  private static void restart(Application app) {
    new TestGifshowApplication().attachBaseContext(app.getBaseContext());
  }

  private static void crash(Throwable e) {
    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
  }
}
