package com.velbeno.gifshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velbeno.gifshow.init.module.LogManagerInitModule;
import com.velbeno.gifshow.init.module.PreferenceInitModule;
import com.velbeno.gifshow.init.module.ProtectorInitModule;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The start's jobs on the manifest's application (GifshowApplication), whose init chain has run.
 * Each test runs again, in the chain's order, the modules it rests on (preferences, the log
 * manager), then the crash-loop protector on the crash count it wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  private Application mApp;

  @Before
  public void setUp() {
    mApp = RuntimeEnvironment.getApplication();
    new PreferenceInitModule().onApplicationAttachBaseContext(mApp);
    new LogManagerInitModule().onApplicationAttachBaseContext(mApp);
    // the protector's sampling share (a server setting) at 1: every start is watched
    AppSettings.getPreferences().edit().putFloat("protector_ratio", 1f).commit();
  }

  /** More than three crashes in a row: the next start opens the repair dialog and acts on the choice. */
  @Test
  public void repeatedCrashesOpenTheProtectorDialog() throws Exception {
    ProtectorPaths.dir.mkdirs();
    Files.write(ProtectorPaths.crashCountFile.toPath(), "4".getBytes(StandardCharsets.US_ASCII));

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

    new ProtectorInitModule().onApplicationAttachBaseContext(mApp);
    user.join();

    assertEquals(0, CrashCounter.readCrashCount());
    Intent started = shadowOf(mApp).getNextStartedActivity();
    assertNotNull(started);
    assertEquals(ProtectorDialogActivity.class.getName(), started.getComponent().getClassName());
    assertTrue(GifshowApplication.getProtector().manager.dialogShowing);
  }

  /** An uncaught exception is written to the crash record, counted, and passed on. */
  @Test
  public void crashIsWrittenToTheCrashRecord() throws Exception {
    new ProtectorInitModule().onApplicationAttachBaseContext(mApp);
    assertEquals(0, CrashCounter.readCrashCount());
    final Throwable[] passedOn = new Throwable[1];
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
    RuntimeException crash = new IllegalStateException("boom at start");

    new CrashLogHandler().uncaughtException(Thread.currentThread(), crash);

    // the handler's crash folder (under the storage root, fixed when the class is first loaded)
    Field dir = CrashLogHandler.class.getDeclaredField("crashLogDir");
    dir.setAccessible(true);
    File record = new File((String) dir.get(null), "last_crash_log.txt");
    String text = new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8);
    assertTrue(text, text.contains("boom at start"));
    assertEquals(1, CrashCounter.readCrashCount());
    assertSame(crash, passedOn[0]);
  }
}
