/*
 * On class initialisation, binds getIntent to PendingIntent's no-argument getIntent, leaving it
 * null where that method doesn't exist.
 */
package kuaishou.perf.util.reflect.app;

import android.content.Intent;

import kuaishou.perf.util.reflect.RefClass;
import kuaishou.perf.util.reflect.RefMethod;

/**
 * Mirror of android.app.PendingIntent: its hidden getIntent().
 */
public final class PendingIntent {
  public static final Class<?> TYPE = RefClass.load(PendingIntent.class, "android.app.PendingIntent");

  public static RefMethod<Intent> getIntent;

  private PendingIntent() {
  }
}
