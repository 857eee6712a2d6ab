/*
 * Mutable holder for one int index, letting several places read and update the same value through
 * a shared reference.
 */
package com.velbeno.gifshow.homepage.model;

public final class IndexHolder {
  public int index;

  public IndexHolder(int index) {
    this.index = index;
  }
}
