/*
 * Holds the placements a popup tip can take around its anchor.
 */
package com.kwai.livepartner.tips;

public final class PopupTips {
  public enum Direction {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    UP_RIGHT,
  }
}
