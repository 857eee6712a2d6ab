/*
 * Thin HashMap wrapper keyed by Class: get returns null for a class never put, and put replaces
 * any earlier entry for that class.
 */
package com.smile.gifmaker.mvps.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Map whose keys are types
 */
public final class ClassKeyedMap<T> {

  private Map<Class, T> map;

  public ClassKeyedMap() {
    map = new HashMap<>();
  }

  public final void put(Class thatClass, T t) {
    map.put(thatClass, t);
  }

  public final T get(Class thatClass) {
    return map.get(thatClass);
  }
}
