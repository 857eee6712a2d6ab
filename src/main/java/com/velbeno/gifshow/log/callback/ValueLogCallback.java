/*
 * Generic callback that logs a value with a URL, a number and an action.
 */
package com.velbeno.gifshow.log.callback;

public interface ValueLogCallback<T> {
  void log(T value, String pkgUrl, int val, int action);
}
