package com.velbeno.gifshow.gamelive;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until a condition holds (the stand-in server answers on its own threads). */
public final class UiWait {
  private UiWait() {}

  public static void until(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 30000;
    while (true) {
      ShadowLooper.idleMainLooper();
      if (Boolean.TRUE.equals(condition.call())) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting for " + condition);
      }
      Thread.sleep(20);
    }
  }

  /** Whether a shown TextView under root reads exactly text. */
  public static boolean shows(View root, String text) {
    if (root == null || !root.isShown()) {
      return false;
    }
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
      return true;
    }
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        if (shows(group.getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }
}
