/*
 * Contract for a current tab index, a settable pending index and a match test on both.
 */
package com.velbeno.gifshow.homepage;

public interface TabState {
  int getCurrentIndex();

  void setPendingIndex(int value);

  boolean matches(int item, int viewId);

  int getPendingIndex();
}
