/*
 * Keeps one app-wide balance count, where -1 means unknown, and tells every registered listener
 * when it changes. refreshIfNeeded starts a balance fetch whose result reaches updateCount through
 * RefreshConsumer. updateCount accepts a value only if its server time is newer than the last one
 * applied, so a late reply cannot roll the count back.
 */
package com.velbeno.plugin.kwaishell;

import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.plugin.live.log.LiveLogger;
import com.velbeno.plugin.treasurebox.KwaiShellChangeListener;

import java.util.HashMap;
import java.util.Map;

public final class KwaiShellManager {

  public static final class Holder {

    private static final KwaiShellManager instance = new KwaiShellManager();

    public static KwaiShellManager getInstance() {
      return instance;
    }

  }

  public long count = -1;
  /**
   * Server time of the last applied count; -1 lets any server time through.
   */
  private long lastServerTime = -1;
  private io.reactivex.disposables.Disposable refreshDisposable;

  /**
   * Keyed by a caller-chosen name, so registering under an existing key replaces that listener.
   */
  public Map<String, KwaiShellChangeListener> listeners = new HashMap<>();

  private KwaiShellManager() { }

  public static void log(String content) {
    LiveLogger.log("KwaiShellManager", content);
  }

  /**
   * Refreshes only when the count is unknown or force is set. The previous refresh's disposable
   * and a new RefreshFunction go to DisposableHelper.disposeAndThen, and the result is kept for
   * the next call.
   */
  public final void refreshIfNeeded(boolean force, final String source) {
    log("【refreshKwaiShellIfNeeded】force=" + force + ",source=" + source);
    if (count == -1 || force) {
      refreshDisposable = DisposableHelper.disposeAndThen(refreshDisposable, new RefreshFunction(this, source));
    }
  }

  public final void updateCount(long newCount, long serverTime, String source) {
    StringBuilder builder = new StringBuilder("【setKwaiShellCount】");
    builder.append("serverTime=").append(serverTime);
    builder.append(",source=").append(source);
    builder.append(",current=").append(count == -1 ? "invalid" : "normal");
    if (count == -1) {
      builder.append(",delta=full");
    } else {
      builder.append(", delta=").append(newCount - count);
    }
    log(builder.toString());

    // -1 always applies and resets lastServerTime, so the next real value is accepted whatever its
    // server time. Example: with a last server time of 500, update (10, 400) is ignored and update
    // (10, 600) applies.
    if (newCount == -1) { // Invalidate
      lastServerTime = -1;
      count = newCount;
      notifyChanged();
    } else if (lastServerTime < serverTime) {
      count = newCount;
      lastServerTime = serverTime;
      notifyChanged();
    }
  }

  private void notifyChanged() {
    log("【notifyKShellChanged】" + listeners.size());
    for (KwaiShellChangeListener listener : listeners.values()) {
      listener.onKwaiShellChanged();
    }
  }

}
