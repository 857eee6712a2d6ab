package com.velbeno.gifshow.log.stat;

import android.content.Context;

/**
 * Holds the app context the stat collection tasks run with.
 */
public final class StatCollector {
  final Context context;

  public StatCollector(Context context) {
    this.context = context;
  }
}
