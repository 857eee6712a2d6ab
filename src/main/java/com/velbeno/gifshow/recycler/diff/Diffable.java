/*
 * Lets a model report, through one flag, whether diffing treats it as unchanged.
 */
package com.velbeno.gifshow.recycler.diff;

public interface Diffable {
  boolean isDiffable();
}
