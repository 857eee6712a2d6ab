package com.velbeno.gifshow.util.swipe;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

/** Per activity: the list fragment a detail page was opened from, for swiping back to it. */
public final class SwipeFragmentHolder {
  private static final Map<Activity, SwipeFragmentHolder> HOLDERS = new WeakHashMap<>();

  public Fragment sourceFragment;

  public static synchronized SwipeFragmentHolder of(Activity activity) {
    SwipeFragmentHolder holder = HOLDERS.get(activity);
    if (holder == null) {
      holder = new SwipeFragmentHolder();
      HOLDERS.put(activity, holder);
    }
    return holder;
  }
}
