package com.velbeno.gifshow.gamelive;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbeno.widget.refresh.RefreshLayout;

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
    return find(root, text) != null;
  }

  /** The first shown TextView under root that reads exactly text, or null. */
  public static TextView find(View root, String text) {
    if (root == null || !root.isShown()) {
      return null;
    }
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
      return (TextView) root;
    }
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        TextView found = find(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The list row holding a view (the child of its RecyclerView). */
  public static View itemOf(View view) {
    while (!(view.getParent() instanceof RecyclerView)) {
      view = (View) view.getParent();
    }
    return view;
  }

  public static Fragment fragment(FragmentManager manager, Class<?> type) {
    for (Fragment fragment : manager.getFragments()) {
      if (type.isInstance(fragment)) {
        return fragment;
      }
      Fragment child = fragment.isAdded() ? fragment(fragment.getChildFragmentManager(), type) : null;
      if (child != null) {
        return child;
      }
    }
    return null;
  }

  /** A finger pulls the list down far and lets go. */
  public static void pull(RefreshLayout refresh) {
    refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
    refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 5000, 0));
    refresh.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 5000, 0));
  }
}
