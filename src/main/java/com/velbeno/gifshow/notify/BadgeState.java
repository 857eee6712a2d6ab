/*
 * Mutable pair of a badge count and whether the badge shows.
 */
package com.velbeno.gifshow.notify;

public final class BadgeState {

  public int count;

  public boolean visible;

  public BadgeState(int count, boolean visible) {
    this.count = count;
    this.visible = visible;
  }
}
