package com.velbeno.utility.function;

/**
 * Supplies a value each time it is asked, so that a setting can change while it is in use.
 */
public interface ValueSupplier<T> {
  T get();
}
