/*
 * Declares a callback for one value, with a variant that also gets an extra argument object.
 */
package com.smile.gifshow.annotation.registry;

public interface Receiver<T> {

  void accept(T input);

  void acceptWith(T input, Object args);
}
