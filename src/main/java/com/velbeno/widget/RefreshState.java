/*
 * Public mutable refresh fields, all zero or false at start, plus a start/end listener.
 */
package com.velbeno.widget;

public final class RefreshState {

  public StateListener listener;

  public int currentState = 0;
  public int previousState = 0;
  public int lastDelta = 0;
  public boolean isRefreshing = false;

  public interface StateListener {

    void onStart();

    void onEnd();
  }
}
