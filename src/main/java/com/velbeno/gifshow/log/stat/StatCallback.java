package com.velbeno.gifshow.log.stat;

/**
 * Marks a stat collector's result type. A collection task hands its result, or null when it found
 * nothing, to a Listener.
 */
public interface StatCallback<T> {

  interface Listener<T> {
    void onResult(T result);
  }
}
