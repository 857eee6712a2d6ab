/*
 * TabState that holds both indexes in plain fields and checks attachment through a PlayerManager.
 */
package com.velbeno.gifshow.homepage;

import com.velbeno.gifshow.player.PlayerManager;

public final class TabStateHolder implements TabState {
  private int currentIndex;
  private int pendingIndex = -2;
  private PlayerManager session;

  public TabStateHolder(PlayerManager session) {
    this.session = session;
  }

  @Override public final int getCurrentIndex() {
    return currentIndex;
  }

  @Override public final void setPendingIndex(int value) {
    pendingIndex = value;
  }

  @Override public final int getPendingIndex() {
    return pendingIndex;
  }

  @Override public final boolean matches(int item, int viewId) {
    // For example, with current 0 and pending 5, matches(0, 5) is true only while
    // session.viewManager reports attached; pending starts at -2.
    return currentIndex == item && pendingIndex == viewId && session.viewManager.isAttached();
  }
}
