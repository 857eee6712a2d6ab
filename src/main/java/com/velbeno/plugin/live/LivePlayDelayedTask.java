/*
 * Delayed runnable that calls resumePlayback only if the fragment has not resumed by the time it
 * runs.
 */
package com.velbeno.plugin.live;

final class LivePlayDelayedTask implements Runnable {
  private final LivePlayFragment mFragment;

  LivePlayDelayedTask(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void run() {
    LivePlayFragment fragment = this.mFragment;
    if(!fragment.hasResumed) {
      fragment.resumePlayback();
    }
  }
}
