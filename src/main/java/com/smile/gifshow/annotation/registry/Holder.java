/*
 * Mutable single-value box, the type Annotations.getNamed returns.
 */
package com.smile.gifshow.annotation.registry;

public interface Holder<T> {
  public T get();
  
  public void set(T value);
}
