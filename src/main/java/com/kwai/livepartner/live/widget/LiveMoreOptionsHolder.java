package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Holds a context together with the more-options config created from it.
 */
public final class LiveMoreOptionsHolder {
  public LiveMoreOptionsConfig options;
  public Context context;

  public int spanCount = 21;

  public LiveMoreOptionsHolder(@NonNull Context context) {
    this.context = context;
    // The config is built from the same context stored here.
    options = new LiveMoreOptionsConfig(context);
  }
}
