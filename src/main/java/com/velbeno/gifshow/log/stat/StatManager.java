package com.velbeno.gifshow.log.stat;

import android.content.Context;

import com.velbeno.gifshow.log.LogConfig;

/**
 * Holds what the stat collectors read: the app context and the log config.
 */
public final class StatManager {
  final Context context;
  final LogConfig config;

  public StatManager(Context context, LogConfig config) {
    this.context = context;
    this.config = config;
  }
}
