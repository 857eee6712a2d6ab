/*
 * Measures how long a sequence of steps takes: each mark records the milliseconds since the
 * previous mark. finish adds a final mark and logs one line with the index, tag, total and every
 * step. The line is logged at error level when the total reaches the slow threshold, otherwise at
 * info. A disabled timer allocates nothing and all its calls do nothing.
 */
package com.velbeno.plugin.media.player;

import android.os.SystemClock;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public final class PerfTimer {

  private final String tag;
  private final int index;
  private final boolean enabled;
  /**
   * Totals at or above this many milliseconds are logged at error level.
   */
  private long slowThresholdMs = 20;

  private long startTime;
  private long lastMarkTime;
  private StringBuilder log;
  private List<Pair<Long, String>> marks;

  public PerfTimer(int index, String tag, boolean enable) {
    this.tag = tag;
    this.index = index;
    this.enabled = enable;
    if (enabled) {
      log = new StringBuilder();
      marks = new ArrayList<>();
      startTime = lastMarkTime = SystemClock.elapsedRealtime();
    }
  }

  /**
   * Always disabled, so mark and finish are no-ops.
   */
  public PerfTimer(String tag) {
    this(-1, tag, false);
  }

  public void mark(String text) {
    if (!enabled) {
      return;
    }
    long current = SystemClock.elapsedRealtime();
    // Stores the interval, not the timestamp. Marks at 5ms and 17ms after start are stored as 5
    // and 12.
    marks.add(new Pair<>(current - lastMarkTime, text));
    lastMarkTime = current;
  }

  public void finish(String text) {
    if (!enabled) {
      return;
    }
    mark(text);

    // A negative index, as set by the tag-only constructor, leaves the index prefix out.
    if (index >= 0) {
      log.append(String.format(Locale.US, "[%d]", index));
    }
    log.append(String.format(Locale.US, "[%s]", tag));
    // Equals the sum of all stored intervals. Start, mark "a" at 5ms and finish "b" at 17ms
    // produce "[tag][total:17ms][a:5ms][b:12ms]" at info level.
    long realCost = lastMarkTime - startTime;
    log.append(String.format(Locale.US, "[total:%dms]", realCost));
    if (marks.size() != 0) {
      for (Pair<Long, String> pair : marks) {
        log.append(String.format(Locale.US, "[%s:%dms]", pair.second, pair.first));
      }
    }
    if (realCost >= slowThresholdMs) {
      Timber.e(log.toString());
    } else {
      Timber.i(log.toString());
    }
  }
}
