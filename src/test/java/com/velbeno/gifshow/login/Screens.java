package com.velbeno.gifshow.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Steps the job tests share: follow the screen an activity started, type, wait for the server's answer. */
public final class Screens {
  private Screens() {}

  /** Runs the main looper until the condition holds (the API answers on other threads). */
  public static void await(String what, BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > deadline) {
        throw new AssertionError("timed out waiting for " + what);
      }
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The next screen {@code from} started, of the given class (others it started are skipped). */
  public static Intent started(Activity from, Class<? extends Activity> screen) {
    await(screen.getSimpleName() + " to start", () -> {
      for (Intent intent; (intent = shadowOf(from).peekNextStartedActivity()) != null; ) {
        if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
          return true;
        }
        shadowOf(from).getNextStartedActivity();
      }
      return false;
    });
    return shadowOf(from).getNextStartedActivity();
  }

  /** Opens the screen {@code from} started. */
  public static <T extends Activity> T open(Activity from, Class<T> screen) {
    return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
  }

  public static void type(Activity activity, int viewId, String text) {
    ((TextView) activity.findViewById(viewId)).setText(text);
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static void click(Activity activity, int viewId) {
    assertTrue(activity.findViewById(viewId).performClick());
    shadowOf(Looper.getMainLooper()).idle();
  }
}
